/*
 * Abstract base for a background download of an ad link's file. It holds the title, description,
 * url and a progress notification keyed by the url's hash, and gives subclasses helpers for file
 * names and redirects. At the end of a download, notifyComplete cancels the notification and
 * starts the package installer on targetFile, while handleError logs the stored error and cancels
 * the notification. Subclasses must set targetFile before notifyComplete runs.
 */
package vn.quarerio.ads.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.Normalizer;

import vn.quarerio.ads.device.AdConfig;

/** Downloads the file of an ad link in the background and opens it for install when done. */
public abstract class DownloadTask implements Runnable {

	static boolean debugMode = false;

	/**
	 * Computed once when the class loads, from the public external Downloads directory.
	 */
	static final String DOWNLOAD_DIR = Environment.getExternalStoragePublicDirectory(
			Environment.DIRECTORY_DOWNLOADS).getPath();

	protected String title;
	protected String description;
	protected final String url;
	protected final Context appContext;
	protected Exception error;
	protected File targetFile;
	protected final Notification notification;
	protected final NotificationManager notificationManager;
	protected final Integer notificationId;

	@SuppressWarnings("deprecation")
	public DownloadTask(String title, String description, String url, Context context) {
		this.title = title;
		this.description = description;
		this.url = url;
		this.appContext = context;
		this.notification = new Notification(android.R.drawable.stat_sys_download, title,
				System.currentTimeMillis());
		this.notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The url's hash, so two tasks for the same url share one notification id; different urls
		// can also collide.
		this.notificationId = url.hashCode();
	}

	/** @return the name without accents, with anything but letters, digits, '.', '-' as '_'. */
	protected String normalizeFileName(String name) {
		// Example: "Việt Nam app.apk" gives "Viet_Nam_app.apk", because NFD splits the accented
		// letter into a base letter and combining marks, the marks are removed, and each run of
		// other characters becomes one underscore.
		return Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
				.replaceAll("[^A-Za-z0-9.-]+", "_");
	}

	/** @return the url the given one redirects to. */
	protected String resolveRedirect(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Asking for the response code sends the request, and HttpURLConnection follows
			// redirects within one protocol by default, so getURL then gives the final url; the
			// connection is closed either way.
			conn.getResponseCode();
			return conn.getURL().toString();
		} finally {
			conn.disconnect();
		}
	}

	/** Removes the progress notification and opens the downloaded package for install. */
	protected void notifyComplete() {
		notificationManager.cancel(notificationId.intValue());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// targetFile must already be set; the package-archive type makes the system offer an
		// installer for it.
		intent.setDataAndType(Uri.fromFile(targetFile), "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(intent);
	}

	protected void handleError() {
		// error can still be null here, and then the log line is "null".
		AdConfig.log(String.valueOf(error));
		notificationManager.cancel(notificationId.intValue());
	}
}
