/*
 * Downloads the file behind the task's URL, showing progress in a notification as it goes. run
 * opens a connection with 60-second timeouts and compares the response content type with one
 * stored string. On a match the body is streamed straight to a file. Otherwise the body is read as
 * text, and two regular expressions pull a link out of it; that link is fetched and streamed the
 * same way, or the browser opens the original URL when nothing matches. Any exception is stored in
 * error and passed to handleError.
 */
package vn.quarerio.ads.download;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vn.quarerio.ads.device.DeviceUtils;

public class FileDownloadTask extends DownloadTask {

	public FileDownloadTask(String title, String description, String downloadUrl, Context context) {
		super(title, description, downloadUrl, context);
	}

	@Override
	public void run() {
		try {
			// This static setting applies to every HttpURLConnection created afterwards in the
			// process, not only this one.
			HttpURLConnection.setFollowRedirects(true);

			URL url = new URL(this.url);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60000);

			conn.addRequestProperty(strings[13], System.getProperty(strings[10]));
			conn.setRequestMethod(strings[11]);
			conn.setDoOutput(true);

			conn.connect();
			String type = conn.getContentType();

			try {
				// The comparison is exact, so a null content type or one carrying extra parameters
				// goes down the link-resolving path.
				if (!strings[12].equals(type))
					resolveLink(conn);
				else
					downloadToFile(conn);
			}
			catch (Exception ex) {
				throw ex;
			}
		}
		catch (Exception ex) {
			// Failures from both branches end here; error is set first so handleError can read it.
			error = ex;
			handleError();
		}
	}

	private void resolveLink(HttpURLConnection conn) throws Exception {
		InputStream is = null;
		StringBuilder sb = new StringBuilder();

		try {
			is = conn.getInputStream();

			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while ((line = reader.readLine()) != null) {
				try {
					// readLine strips line terminators, so a separator is put back after each line
					// before the patterns run.
					sb.append(line).append(strings[2]);
				}
				catch (Exception ex) {
					throw ex;
				}
			}

			String html = sb.toString();
			String regex = strings[0];
			Pattern pattern = null;
			Matcher matcher = Pattern.compile(regex).matcher(html);

			// The first pattern only locates a fragment (the whole match); the second,
			// case-insensitive, takes capture group 1 from that fragment as the link.
			if (matcher.find()) {
				String s = matcher.group(0);

				regex = strings[1];
				pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
				matcher = pattern.matcher(s);

				if (matcher.find()) {
					String link = matcher.group(1);

					URL url = new URL(link);
					conn = (HttpURLConnection)url.openConnection();
					conn.setConnectTimeout(60000);
					conn.setReadTimeout(60000);

					// The second request reads its header and method from different table slots
					// than the first.
					conn.addRequestProperty(strings[5], System.getProperty(strings[3]));
					conn.setRequestMethod(strings[4]);
					conn.setDoOutput(true);

					conn.connect();
					downloadToFile(conn);
				}
				else {
					// Both fallbacks open the original task URL, not anything taken from the page.
					DeviceUtils.invokeBrowser(appContext, this.url);
				}
			}
			else {
				DeviceUtils.invokeBrowser(appContext, this.url);
			}
		}
		finally {
			try {
				is.close();
			}
			catch (Exception ex) {
				/* Ignore any errors here */
			}

			try {
				((OutputStream)null).close();
			}
			catch (Exception ex) {
				/* Ignore any errors here */
			}
		}
	}

	private void downloadToFile(HttpURLConnection conn) throws Exception {
		// In debug mode no directory is created, the file always goes to a temp file in the cache
		// dir, and copying stops after the first buffer.
		boolean debug = DownloadTask.debugMode;
		InputStream in = null;
		OutputStream out = null;

		try {
			String filename = normalizeFileName(title) + strings[8];

			long length = conn.getContentLength();
			// An unknown length is reported as -1; zero or less is rejected because the progress
			// arithmetic divides by it.
			if (length <= 0)
				throw new Exception(strings[6]);

			File target = new File(DOWNLOAD_DIR);
			boolean exists = target.exists();
			if (!debug) {
				if (!exists) {
					try {
						target.mkdirs();
					}
					catch (Exception ex) {
						/* Ignore any errors here */
					}
				}
				// The return value of mkdirs is ignored, so existence is checked again to decide
				// between the download dir and the cache.
				exists = target.exists();
			}

			try {
				// The temp-file prefix is the file name minus its last four characters.
				targetFile = !debug && exists ? new File(target, filename) :
						File.createTempFile(filename.substring(0, (filename.length() - 4)),
								strings[7], appContext.getCacheDir());

				if (!debug && targetFile.exists())
					targetFile.delete();
			}
			catch (Exception ex) {
				throw ex;
			}

			in = conn.getInputStream();
			out = new FileOutputStream(targetFile);
			byte[] buffer = new byte[4096];
			int count = 0;
			long total = 0;
			long lastProgress = 0;

			while ((count = in.read(buffer)) != -1) {
				total += count;
				try {
					out.write(buffer, 0, count);
				}
				catch (Exception ex) {
					throw ex;
				}

				// Returning here skips notifyComplete, but the finally block still closes both
				// streams.
				if (debug)
					return;

				/* Update the notification every three percent */
				if (total - lastProgress >= ((3L * length) / 100L)) {
					long progress = (100L * total) / length;
					lastProgress = total;

					showNotification(title, progress + "");
				}
			}

			notifyComplete();
		}
		finally {
			try {
				in.close();
			}
			catch (Exception ex) {
				/* Ignore any errors here */
			}

			try {
				out.close();
			}
			catch (Exception ex) {
				/* Ignore any errors here */
			}
		}
	}

	protected void showNotification(String message, String progress) {
		Intent intent = new Intent();
		PendingIntent contentIntent = PendingIntent.getActivity(
				appContext, 0, intent, 0);

		// The same notification object and id are reused, so each call replaces the previous
		// progress text.
		notification.setLatestEventInfo(appContext, strings[9] + message,
				progress, contentIntent);

		notificationManager.notify(notificationId.intValue(), notification);
	}

	private static final String[] strings;

	static {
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
				decode("") /* 13 */
		};
	}

	/* Strings are stored XOR-encoded with a repeating five-value key */
	private static String decode(String s) {
		// Each char is XORed with a key chosen by position modulo 5 (2, 100, 85, 47, 32); position
		// 7 uses key 85. Applying it twice restores the input.
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int key;
			switch (i % 5) {
				case 0:
					key = 2;
					break;
				case 1:
					key = 100;
					break;
				case 2:
					key = 85;
					break;
				case 3:
					key = 47;
					break;
				default:
					key = 32;
					break;
			}
			chars[i] = (char)(key ^ chars[i]);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}
