/*
 * Keeps the display metrics object of the activity's resources and reports the screen width and
 * height in pixels from it.
 */
package vn.quarerio.ads.device;

import android.app.Activity;
import android.util.DisplayMetrics;

/** Screen size in pixels. */
public class DeviceInfo {

    private final DisplayMetrics metrics;

    public DeviceInfo(Activity activity) {
        metrics = activity.getResources().getDisplayMetrics();
    }

    public int getWidth() {
        return metrics.widthPixels;
    }

    public int getHeight() {
        return metrics.heightPixels;
    }
}
