/*
 * Load callback that, on success, runs a PopupShowTask on the activity's UI thread to show the
 * popup in the given layout. It ignores failures.
 */
package vn.quarerio.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import vn.quarerio.ads.loader.LoadCallback;

final class PopupLoadCallback implements LoadCallback {
    final Activity activity;
    final LinearLayout layout;

    PopupLoadCallback(Activity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onDone() {
        activity.runOnUiThread(new PopupShowTask(this));
    }

    @Override
    public void onFail(ErrorCode errorCode) {}
}
