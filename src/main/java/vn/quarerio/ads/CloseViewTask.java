package vn.quarerio.ads;

import android.view.View;

/** Closes the ad view: stops its loading and hides it. */
class CloseViewTask implements Runnable {
    final ViewCloseHandler owner;

    CloseViewTask(ViewCloseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Loading is stopped before hiding; this touches views, so it runs on the main thread.
        owner.view.stopLoading();
        owner.view.setVisibility(View.GONE);
    }
}
