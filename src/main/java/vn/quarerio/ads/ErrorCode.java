package vn.quarerio.ads;

/** Why an ad failed to load. */
public enum ErrorCode {
    /**
     * PageLoadWatcher reports this when its wait is interrupted.
     */
    INTERNAL_ERROR,
    /**
     * PageLoadWatcher reports this when the page is not ready before the timeout.
     */
    NETWORK_ERROR
}
