package vn.quarerio.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import vn.quarerio.ads.device.AdConfig;
import vn.quarerio.ads.device.QuareRioApi;
import vn.quarerio.ads.loader.AdWebView;

/**
 * State of the floating and pop-up banner: its web view, pop-up window and API.
 * Nothing in the tree sets them up; the helpers read them.
 */
final class QuareRio {

    static int flag = 0;

    static int flowFlag = 0;

    /**
     * Main-looper handler for posting view changes from background threads.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    static AdWebView banner;

    static PopupWindow popup;

    static QuareRioApi quareRioApi;

    static void setAdViewVisible(boolean visible, String message) {
        AdConfig.log(message);
        // While no banner is set, only the message is logged.
        if (banner != null) {
            banner.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Success logs at debug level, failure at info level.
     */
    static void reportStatus(boolean ok, String message) {
        if (ok) {
            AdConfig.log(message);
        } else {
            AdConfig.logi(message);
        }
    }
}
