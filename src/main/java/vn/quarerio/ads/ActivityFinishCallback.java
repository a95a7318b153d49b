/*
 * Load callback that closes the given AdsActivity when loading fails, and does nothing when
 * loading completes.
 */
package vn.quarerio.ads;

import vn.quarerio.ads.loader.LoadCallback;

class ActivityFinishCallback implements LoadCallback {
    final AdsActivity activity;

    ActivityFinishCallback(AdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {}

    @Override
    public void onFail(ErrorCode errorCode) {
        activity.finish();
    }
}
