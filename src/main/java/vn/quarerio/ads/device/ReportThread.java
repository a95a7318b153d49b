/*
 * Sends one event report on its own thread. run writes the event name and data into the query
 * parameters obtained from the api, appends them to a base string to form a GET URL, and executes
 * it with a client from HttpHelper.newDefaultHttpClient. No result is returned to the caller, and
 * failures are only logged or printed.
 */
package vn.quarerio.ads.device;

import android.net.Uri;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class ReportThread extends Thread {
	private static final String[] strings;

	static {
		String[] encoded = { "", "", "", "" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}

	/** Reverses the XOR mask applied to the string constants. */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 59;
				break;
			case 1:
				mask = 40;
				break;
			case 2:
				mask = 11;
				break;
			case 3:
				mask = 121;
				break;
			default:
				mask = 79;
				break;
			}
			chars[i] = (char) (mask ^ chars[i]);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	final String eventName;
	final String eventData;
	final QuareRioApi api;
	
	ReportThread(QuareRioApi api,String eventName,String eventData) {
		super();
		this.api = api;
		this.eventName = eventName;
		this.eventData = eventData;
	}

		@Override
		public void run() {
			try {
				Map<String, String> q = api.getQueryParams();
				// These puts replace any existing entries with the same keys in the map that
				// getQueryParams returned.
				q.put(strings[2], eventName);
				q.put(strings[1], eventData);
				StringBuilder sb = new StringBuilder(strings[0]);
				
				for (Map.Entry<String, String> pair : q.entrySet()) {
					sb.append("");
					sb.append(pair.getKey());
					sb.append("");
					// Values are escaped with Uri.encode, while keys are appended raw.
					sb.append(Uri.encode(pair.getValue()));
				}

				String url = sb.toString();

				HttpGet request = new HttpGet(url);

				DefaultHttpClient client = HttpHelper.newDefaultHttpClient();
				HttpResponse response = client.execute(request);
				// A status other than 200 is logged with its code, and the body is never read.
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					AdConfig.log(strings[3] + response.getStatusLine().getStatusCode() +"");
					return;
				}
				String result = EntityUtils.toString(response.getEntity());

				// the response is only checked to be valid JSON
				try {
					// The parsed object is discarded, so invalid JSON only prints a stack trace.
					new JSONObject(result);
				} catch (JSONException ex) {
					ex.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
}
