/*
 * Callbacks that report an ad's life cycle; updateAfterLoadAds defaults to doing nothing, so
 * implementers may leave it out.
 */
package vn.quarerio.ads;

/** Callbacks of an {@link Ads}. */
public interface AdsListener {
    void onAdsLoaded(Ads ads);

    void onAdsFailedToLoad(Ads ads, ErrorCode error);

    void onAdsOpened(Ads ads);

    void onAdsClosed(Ads ads);

    void onLeaveApplication(Ads ads);

    default void updateAfterLoadAds() {
    }
}
