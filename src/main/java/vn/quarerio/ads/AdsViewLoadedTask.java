package vn.quarerio.ads;

import android.view.View;

/** Shows the view once its ad has loaded. */
class AdsViewLoadedTask implements Runnable {
    final AdsViewLoadCallback owner;

    AdsViewLoadedTask(AdsViewLoadCallback owner) {
        this.owner = owner;
    }

    /**
     * Changes a view's visibility, so it must run on the main thread.
     */
    @Override
    public void run() {
        owner.view.setVisibility(View.VISIBLE);
    }
}
