package vn.quarerio.ads.device;

/** Told when this app runs in the foreground again. */
public interface AppRunningListener {
    /**
     * Implementations that touch views should post to the main thread, as RestoreViewListener
     * does.
     */
    void onAppRunning();
}
