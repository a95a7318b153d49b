package vn.quarerio.ads;

/** An ad that loads from an {@link AdsRequest} and reports to an {@link AdsListener}. */
public interface Ads {
    boolean isReady();

    /**
     * Set the listener first; InterstitialCallback drops the outcome when none is set.
     */
    void loadAds(AdsRequest ar);

    void setAdsListener(AdsListener listener);

    void stopLoading();
}
