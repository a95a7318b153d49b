package vn.quarerio.ads.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

import vn.quarerio.ads.device.DeviceUtils;
import vn.quarerio.ads.device.HttpHelper;

/**
 * Downloads a URL's target through Android's DownloadManager, first checking a cache kept in
 * SharedPreferences. The constructor gets the preferences, the manager and a
 * DownloadCompleteReceiver built around this task. run resolves redirects, reuses a cached file
 * written within the last six hours if it still exists, and otherwise registers the receiver
 * before enqueueing anything. A resolved URL with a matching suffix is enqueued directly.
 * Otherwise a GET is sent, and the response's content type decides between enqueueing the original
 * URL, scraping its body for a link, or opening the browser.
 */
public class UrlDownloadTask extends DownloadTask {
	public static final String TAG;

	/**
	 * Stays -1 until enqueueDownload stores the id returned by enqueue.
	 */
	private Long enqueueId = -1L;

	SharedPreferences prefs;

	private DownloadManager downloadManager = null;
	private final BroadcastReceiver receiver;

	public UrlDownloadTask(String title, String desc, String url, Context context) {
		super(title, desc, url, context);

		this.prefs = context.getSharedPreferences(strings[12], Context.MODE_PRIVATE);
		this.downloadManager = (DownloadManager)context.getSystemService(strings[11]);
		this.receiver = new DownloadCompleteReceiver(this, context);
	}

	@Override
	public void run() {
		boolean debug = DownloadTask.debugMode;

		try {
			// description is overwritten with the resolved URL, which then serves as the cache key
			// and the suffix test.
			description = resolveRedirect(url);

			// The key is the decimal hashCode of the resolved URL, so URLs with equal hashes share
			// one entry.
			String key = Integer.toString(description.hashCode());
			// Each entry holds a nested JSON object stored as a string under its key.
			JSONObject cache = new JSONObject(prefs.getString(strings[9], strings[4]));
			if (debug || !cache.isNull(key)) {
				if (!debug)
					cache = new JSONObject(cache.getString(key));

				/* Check if file exists */
				if (debug || cache.getBoolean(strings[8])) {
					long timestamp = cache.getLong(debug ? strings[8] : strings[10]);
					/* Cached downloads stay valid for six hours */
					long expiry = timestamp + 21600000L;
					long now = System.currentTimeMillis();
					// With a timestamp of 1,000,000 ms, expiry is 22,600,000; the entry is reused
					// only while now is below that and the file still exists.
					if (debug ? expiry != now : expiry > now) {
						if (!debug)
							targetFile = new File(cache.getString(strings[5]));
						if (debug || targetFile.exists()) {
							notifyComplete();
							return;
						}
					}
				}
			}
		}
		catch (Exception ex) {
			/* Cache errors are ignored; the file is downloaded again */
		}

		// Registered before any enqueue, so the completion broadcast for this download can reach
		// the receiver.
		appContext.registerReceiver(receiver, new IntentFilter(strings[6]));

		try {
			/* Matching links are handed straight to the download manager */
			if (debug || description.endsWith(strings[3])) {
				enqueueDownload(description);
				return;
			}

			HttpClient client = HttpHelper.newDefaultHttpClient();
			HttpGet getRequest = new HttpGet(url);

			HttpResponse response = client.execute(getRequest);
			// The entity may have no Content-Type header; null is handled before contains is
			// called.
			String type = response.getEntity().getContentType() == null ? null : response.getEntity().getContentType().getValue();

			if (!debug && type == null) {
				DeviceUtils.invokeBrowser(appContext, url);
				return;
			}
			else if (debug || type.contains(strings[7])) {
				enqueueDownload(url);
				if (debug)
					parseResponse(getRequest, response);
				return;
			}
			else {
				// Content types that do not match are treated as a page that should contain the
				// real link.
				parseResponse(getRequest, response);
				return;
			}
		}
		catch (Exception ex) {
			error = ex;
			handleError();
		}
	}

	private void enqueueDownload(String url) throws Exception {
		// The same suffix supplies the four characters dropped from the temp-file prefix below.
		String filename = normalizeFileName(title) + strings[15];

		File target = new File(DOWNLOAD_DIR);
		if (!target.exists()) {
			try {
				target.mkdirs();
			}
			catch (Exception ex) {
				/* Ignore errors here */
			}
		}

		try {
			if (target.exists()) {
				targetFile = new File(DOWNLOAD_DIR, filename);
			}
			else {
				/* Store in temporary cache */
				targetFile = File.createTempFile(filename.substring(0,
						(filename.length() - 4)), strings[13], appContext.getCacheDir());
			}
			// Any file already at the destination is removed before the download manager writes
			// there.
			if (targetFile.exists())
				targetFile.delete();
		}
		catch (Exception ex) {
			throw ex;
		}

		// Downloads may use mobile data or Wi-Fi but not roaming; the destination is a table
		// prefix followed by the file's path.
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
				.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
						DownloadManager.Request.NETWORK_WIFI)
				.setAllowedOverRoaming(false)
				.setDescription(title)
				.setDestinationUri(Uri.parse(strings[14] + targetFile.toString()));

		// The returned id lets completion broadcasts be matched to this task through
		// getDownloadId.
		enqueueId = downloadManager.enqueue(request);
	}

	protected void parseResponse(HttpGet request, HttpResponse response) throws Exception {
		InputStream is = null;
		StringBuilder sb = new StringBuilder();

		try {
			is = response.getEntity().getContent();

			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while ((line = reader.readLine()) != null) {
				try {
					// The separator replaces the line terminators that readLine strips.
					sb.append(line).append(strings[1]);
				}
				catch (Exception ex) {
					throw ex;
				}
			}

			String html = sb.toString();
			String regex = strings[0];
			Pattern pattern = null;
			Matcher matcher = Pattern.compile(regex).matcher(html);

			if (matcher.find()) {
				String s = matcher.group(0);

				regex = strings[2];
				pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
				matcher = pattern.matcher(s);

				if (matcher.find()) {
					String link = matcher.group(1);
					// The captured link is enqueued as found, with no resolution against the page
					// URL.
					enqueueDownload(link);
				}
				else {
					DeviceUtils.invokeBrowser(appContext, url);
				}
			}
			else {
				DeviceUtils.invokeBrowser(appContext, url);
			}
		}
		finally {
			try {
				is.close();
			}
			catch (Exception ex) {
				/* Ignore any errors here */
			}
		}
	}

	/**
	 * These static accessors give code in the same package read access to private fields.
	 */
	static Long getDownloadId(UrlDownloadTask task) {
		return task.enqueueId;
	}

	static DownloadManager getDownloadManager(UrlDownloadTask task) {
		return task.downloadManager;
	}

	static BroadcastReceiver getReceiver(UrlDownloadTask task) {
		return task.receiver;
	}

	private static final String[] strings;

	static {
		// TAG is decoded with the same key as the table.
		TAG = decode("");
		strings = new String[] {
				decode(""), /* 0 */
				decode(""), /* 1 */
				decode(""), /* 2 */
				decode(""), /* 3 */
				decode(""), /* 4 */
				decode(""), /* 5 */
				decode(""), /* 6 */
				decode(""), /* 7 */
				decode(""), /* 8 */
				decode(""), /* 9 */
				decode(""), /* 10 */
				decode(""), /* 11 */
				decode(""), /* 12 */
				decode(""), /* 13 */
				decode(""), /* 14 */
				decode("") /* 15 */
		};
	}

	/* Strings are stored XOR-encoded with a repeating five-value key */
	private static String decode(String s) {
		// The key cycles 6, 79, 20, 105, 81 by position modulo 5; position 9 uses key 81.
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0:
					key = 6;
					break;
				case 1:
					key = 79;
					break;
				case 2:
					key = 20;
					break;
				case 3:
					key = 105;
					break;
				default:
					key = 81;
					break;
			}
			chars[i] = (char)(key ^ chars[i]);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
