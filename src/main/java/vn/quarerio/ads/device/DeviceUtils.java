/*
 * Static helpers that act on the device for the ads SDK: open a url in a viewer app, share text
 * through a chooser, check whether this process is in the foreground, and start a monitor that
 * calls back when the app runs again. Both started intents get FLAG_ACTIVITY_NEW_TASK, so a
 * context that is not an activity can start them.
 */
package vn.quarerio.ads.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import java.util.List;

public class DeviceUtils {

    public static void invokeBrowser(Context context, String url) {
        // Any failure to parse or start, for example when no app handles the url, is logged and
        // swallowed, so callers get no signal.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            AdConfig.log(e.toString());
        }
    }

    /** Tells the listener when this app runs in the foreground again, if within the delay. */
    public static void waitAppRunning(Context context, long delayInMill, AppRunningListener listener) {
        new AppRunningMonitor(delayInMill, context, listener).start();
    }

    public static void share(Context context, String type, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, title);
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Unlike invokeBrowser, this does not catch a failure to start, so it reaches the caller.
        context.startActivity(chooser);
    }

    /** @return whether this app's process is in the foreground. */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only this process's entry decides the result; when there is no such entry or the
                // list is null, the result is false.
                if (info.pid == Process.myPid()) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
