/*
 * Places the shared QuareRio.banner inside the owner's container. It scales the banner's size by
 * the display density to get pixels, then picks a position from the owner's position code against
 * the device width and height reported by DeviceInfo. Finally it adds the banner to the container
 * at that pixel size. It runs from the main handler, the thread on which Android expects view
 * changes.
 */
package vn.quarerio.ads;

import android.view.ViewGroup;

import vn.quarerio.ads.device.DeviceInfo;

class BannerPlacementTask implements Runnable {
    final BannerLoadCallback owner;

    BannerPlacementTask(BannerLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int flag = QuareRio.flag;

        DeviceInfo deviceInfo = new DeviceInfo(owner.activity);

        float scale = owner.activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: a size of 320 at density 1.5
        // gives 320 * 1.5 + 0.5 = 480.5, which casts to 480.
        int widthPx = (int) (QuareRio.banner.getxSize() * scale + 0.5f);
        int heightPx = (int) (scale * QuareRio.banner.getySize() + 0.5f);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(widthPx, heightPx);

        if (flag == 0) {
            try {
                // Codes 1 to 9 pick the bottom, top or middle row with left, right or center
                // alignment, and any other code falls back to bottom left. Centering uses half the
                // free space: a 480-pixel banner on a 1080-pixel-wide screen gets x = (1080 - 480)
                // / 2 = 300.
                switch (owner.position) {
                    case 1: // bottom left
                        QuareRio.banner.setX(0);
                        QuareRio.banner.setY(deviceInfo.getHeight() - heightPx);
                        break;
                    case 2: // bottom right
                        QuareRio.banner.setX(deviceInfo.getWidth() - widthPx);
                        QuareRio.banner.setY(deviceInfo.getHeight() - heightPx);
                        break;
                    case 3: // bottom center
                        QuareRio.banner.setX((deviceInfo.getWidth() - widthPx) / 2);
                        QuareRio.banner.setY(deviceInfo.getHeight() - heightPx);
                        break;
                    case 4: // top left
                        // Unlike the other cases, top left sets translation offsets, which move
                        // the banner from its laid-out position instead of setting an absolute x
                        // and y. All top placements sit 20 pixels below the top.
                        QuareRio.banner.setTranslationX(0);
                        QuareRio.banner.setTranslationY(20);
                        break;
                    case 5: // top right
                        QuareRio.banner.setX(deviceInfo.getWidth() - widthPx);
                        QuareRio.banner.setY(20);
                        break;
                    case 6: // top center
                        QuareRio.banner.setX((deviceInfo.getWidth() - widthPx) / 2);
                        QuareRio.banner.setY(20);
                        break;
                    case 7: // middle left
                        QuareRio.banner.setX(0);
                        QuareRio.banner.setY((deviceInfo.getHeight() - heightPx) / 2);
                        break;
                    case 8: // middle right
                        QuareRio.banner.setX(deviceInfo.getWidth() - widthPx);
                        QuareRio.banner.setY((deviceInfo.getHeight() - heightPx) / 2);
                        break;
                    case 9: // middle center
                        QuareRio.banner.setX((deviceInfo.getWidth() - widthPx) / 2);
                        QuareRio.banner.setY((deviceInfo.getHeight() - heightPx) / 2);
                        break;
                    default: // bottom left
                        QuareRio.banner.setX(0);
                        QuareRio.banner.setY(deviceInfo.getHeight() - heightPx);
                        break;
                }
            } catch (IllegalStateException ex){
                throw ex;
            }
        } else {
            // When the flag is non-zero, only the vertical position is set, at the bottom edge.
            QuareRio.banner.setY(deviceInfo.getHeight() - heightPx);
        }
        // The layout params carry the density-scaled pixel size computed above.
        owner.container.addView(QuareRio.banner, lp);
    }
}
