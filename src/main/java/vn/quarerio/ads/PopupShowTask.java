/*
 * Shows the shared QuareRio.popup anchored to the owner's layout at the bottom-left corner, with
 * zero offset. When the flag is zero, the task first returns if no popup exists. Otherwise it
 * replaces the layout's children with the shared banner, sized by the banner's own x and y sizes.
 */
package vn.quarerio.ads;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

class PopupShowTask implements Runnable {
    final PopupLoadCallback owner;

    PopupShowTask(PopupLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            PopupWindow popup = QuareRio.popup;
            int flag = QuareRio.flag;
            if (flag == 0) {
                if (popup == null) {
                    return;
                }
                owner.layout.removeAllViews();
                owner.layout.addView(QuareRio.banner, new ViewGroup.LayoutParams(QuareRio.banner.getxSize(), QuareRio.banner.getySize()));
                popup = QuareRio.popup;
            }
            popup.showAtLocation(owner.layout, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        } catch (IllegalStateException ex) {
            throw ex;
        }
    }
}
