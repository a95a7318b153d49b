/*
 * Logging helpers for the ads SDK: log writes at debug level and logi at info level, both under
 * one fixed tag.
 */
package vn.quarerio.ads.device;

import android.util.Log;

/** Logging of the ads SDK. */
public class AdConfig {

    private static final String TAG = "vn.quarerio.ads";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logi(String message) {
        Log.i(TAG, message);
    }
}
