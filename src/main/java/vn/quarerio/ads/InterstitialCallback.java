/*
 * Passes a page load's outcome on to an interstitial ad: success marks it ready and reports it
 * loaded, and failure reports the error code. Each report is skipped when no listener is set.
 */
package vn.quarerio.ads;

import vn.quarerio.ads.loader.LoadCallback;

class InterstitialCallback implements LoadCallback {
    final InterstitialAds ads;

    InterstitialCallback(InterstitialAds ads) {
        this.ads = ads;
    }

    @Override
    public void onDone() {
        InterstitialAds.setReady(ads, true);
        AdsListener listener = InterstitialAds.getAdsListener(ads);
        if (listener != null) {
            listener.onAdsLoaded(ads);
        }
    }

    @Override
    public void onFail(ErrorCode errorCode) {
        // Failure leaves the ready flag as it was and only tells the listener.
        AdsListener listener = InterstitialAds.getAdsListener(ads);
        if (listener != null) {
            listener.onAdsFailedToLoad(ads, errorCode);
        }
    }
}
