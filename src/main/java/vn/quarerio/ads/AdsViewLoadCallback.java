/*
 * Load callback that reports an AdsView's load result. On success it posts an AdsViewLoadedTask to
 * the view's handler and marks the view ready and no longer loading. On failure it only clears the
 * loading flag. In both cases the view's AdsListener, if one is set, is told afterwards on the
 * calling thread.
 */
package vn.quarerio.ads;

import vn.quarerio.ads.loader.LoadCallback;

class AdsViewLoadCallback implements LoadCallback {
    final AdsView view;

    AdsViewLoadCallback(AdsView view) {
        this.view = view;
    }

    @Override
    public void onDone() {
        AdsListener listener;
        int flag;
        try {
            AdsView.getPostHandler(view).post(new AdsViewLoadedTask(this));
            AdsView.setReady(view, true);
            AdsView.setLoading(view, false);
            listener = AdsView.getAdsListener(view);
            flag = QuareRio.flag;
        } catch (IllegalStateException ex) {
            throw ex;
        }
        // When the flag is zero, a missing listener ends the call quietly, but the ready and
        // loading changes above have already been made.
        if (flag == 0) {
            if (listener == null) {
                return;
            }
            listener = AdsView.getAdsListener(view);
        }
        listener.onAdsLoaded(view);
    }

    @Override
    public void onFail(ErrorCode errorCode) {
        AdsListener listener;
        int flag;
        try {
            AdsView.setLoading(view, false);
            listener = AdsView.getAdsListener(view);
            flag = QuareRio.flag;
        } catch (IllegalStateException ex) {
            throw ex;
        }
        if (flag == 0) {
            if (listener == null) {
                return;
            }
            listener = AdsView.getAdsListener(view);
        }
        listener.onAdsFailedToLoad(view, errorCode);
    }
}
