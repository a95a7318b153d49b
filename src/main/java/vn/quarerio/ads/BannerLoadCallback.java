/*
 * Load callback that carries the activity, the position code and the container for a banner. On
 * success it posts a BannerPlacementTask to the main handler, and it ignores failures.
 */
package vn.quarerio.ads;

import android.app.Activity;
import android.view.ViewGroup;

import vn.quarerio.ads.loader.LoadCallback;

final class BannerLoadCallback implements LoadCallback {
    final Activity activity;
    final int position;
    final ViewGroup container;

    BannerLoadCallback(Activity activity, int position, ViewGroup container) {
        this.activity = activity;
        this.position = position;
        this.container = container;
    }

    @Override
    public void onDone() {
        QuareRio.mainHandler.post(new BannerPlacementTask(this));
    }

    @Override
    public void onFail(ErrorCode errorCode) {}
}
