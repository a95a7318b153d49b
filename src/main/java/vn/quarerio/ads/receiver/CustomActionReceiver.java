/*
 * Turns the broadcast's url, title and description extras into a download task and runs it on a
 * new thread, so onReceive returns at once.
 */
package vn.quarerio.ads.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import vn.quarerio.ads.download.FileDownloadTask;
import vn.quarerio.ads.download.UrlDownloadTask;
import vn.quarerio.ads.loader.UrlActionHandler;

/** Downloads the file of the ad link that {@link UrlActionHandler} broadcasts. */
public class CustomActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra(UrlActionHandler.EXTRA_URL);
        String title = intent.getStringExtra(UrlActionHandler.EXTRA_MESSAGE);
        String desc = intent.getStringExtra(UrlActionHandler.EXTRA_TEMPLATE);
        // The task keeps the application context rather than the receiver's context, which is only
        // valid during this call.
        Context app = context.getApplicationContext();
        // When the download manager service exists, UrlDownloadTask is used; otherwise
        // FileDownloadTask is used.
        Runnable task = app.getSystemService(Context.DOWNLOAD_SERVICE) != null
                ? new UrlDownloadTask(title, desc, url, app)
                : new FileDownloadTask(title, desc, url, app);
        new Thread(task).start();
    }
}
