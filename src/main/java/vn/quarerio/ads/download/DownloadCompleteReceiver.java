/*
 * Listens for download-complete broadcasts and ends the matching UrlDownloadTask. It ignores other
 * downloads' ids, unregisters itself, then asks the download manager for the status and calls
 * notifyComplete on success or handleError otherwise.
 */
package vn.quarerio.ads.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

/** Ends a {@link UrlDownloadTask} when the download manager has finished its download. */
class DownloadCompleteReceiver extends BroadcastReceiver {

	final UrlDownloadTask task;
	final Context context;

	DownloadCompleteReceiver(UrlDownloadTask task, Context context) {
		this.task = task;
		this.context = context;
	}

	@Override
	public void onReceive(Context c, Intent intent) {
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
		// Broadcasts for other downloads return here, and the receiver stays registered for them.
		if (id != UrlDownloadTask.getDownloadId(task)) {
			return;
		}
		// Unregistered before the query, so a later broadcast with the same id is not handled
		// twice.
		context.unregisterReceiver(UrlDownloadTask.getReceiver(task));
		Cursor cursor = UrlDownloadTask.getDownloadManager(task)
				.query(new DownloadManager.Query().setFilterById(id));
		try {
			// An empty cursor counts as a failure, the same as any status other than successful.
			if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndexOrThrow(
					DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
				task.notifyComplete();
			} else {
				task.handleError();
			}
		} finally {
			cursor.close();
		}
	}
}
