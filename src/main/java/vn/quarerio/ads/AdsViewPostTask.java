package vn.quarerio.ads;

import android.view.View;

/** Hides the view until an ad has loaded into it. */
class AdsViewPostTask implements Runnable {
    final AdsView view;

    AdsViewPostTask(AdsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // A view whose ad is already ready keeps its current visibility.
        if (!view.isReady()) {
            view.setVisibility(View.GONE);
        }
    }
}
