/*
 * Builds preconfigured Apache HttpClient instances and uses them to fetch raw responses, bitmaps
 * and JSON objects, and reports whether any network is connected. get is the central request path:
 * it creates a fresh client through newDefaultHttpClient on every call and sends the parameters
 * either as a form-encoded POST body or appended to the URL. getBitmapFromUrl and getJson both go
 * through get. The only shared state is the strings table filled once at class initialization, and
 * a second static block then sets a system property on old platform releases before any method
 * here can run.
 */
package vn.quarerio.ads.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This utils class helps when dealing with connecting to the ad.
 */
public class HttpHelper {
	/**
	 * Caps both the per-route and the total connection count in newDefaultHttpClient.
	 */
	private static final int MAX_CONNECTIONS = 10;
	/**
	 * Used for three limits: the wait for a pooled connection, the connect timeout and the socket
	 * read timeout.
	 */
	private static final int TIMEOUT_MS = 10000; // 10 seconds
	/**
	 * Constants indexed by position throughout this class, filled once by the static initializer
	 * below.
	 */
	private static final String[] strings;

	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
		strings = new String[encoded.length];
		// Each entry is decoded in index order, so strings[i] always corresponds to encoded[i].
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
			// The mask repeats every five positions, so position 5 gets 35 again, the same mask as
			// position 0.
			switch (i % 5) {
			case 0:
				mask = 35;
				break;
			case 1:
				mask = 84;
				break;
			case 2:
				mask = 94;
				break;
			case 3:
				mask = 8;
				break;
			default:
				mask = 113;
				break;
			}
			// XOR is its own inverse, so applying the same per-position mask restores each
			// character.
			chars[i] = (char) (mask ^ chars[i]);
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
	
	private static void configureLegacyHttp() {
		 // Build.VERSION.SDK is a string, so it is parsed to an int before the comparison, and the
		 // property is set only on releases below FROYO.
		 if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
		     System.setProperty(strings[3], strings[2]);
		 }
	}
	
	/**
	 * A null params map becomes empty, so the loops below run zero times. A method matching
	 * strings[5] in any letter case sends a POST, and any other value sends a GET. The caller
	 * receives the response unconsumed.
	 */
	public static  HttpResponse get(String requestMethod, String url,Map<String, String> params) throws IOException {
		if (params == null)
			params = new LinkedHashMap<String, String>();
		DefaultHttpClient httpClient = newDefaultHttpClient();

		if (strings[5].equalsIgnoreCase(requestMethod)) {
			HttpPost httppost = new HttpPost(url);
			List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();
			for (Map.Entry<String, String> entry : params.entrySet()) {
					nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			// The pairs are form-encoded into the request body in the map's iteration order.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			return httpClient.execute(httppost);
		} else {
			StringBuilder sb = new StringBuilder(url);
			if (!url.endsWith("") && !params.isEmpty())
				sb.append("");
			// Values are escaped with Uri.encode, while keys are appended exactly as given.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append("")
					.append(entry.getKey())
					.append("")
					.append(Uri.encode(entry.getValue()));
			}
			return httpClient.execute(new HttpGet(sb.toString()));
		}
	}
	
	/** Return Bitmap object from an link */
	public static Bitmap getBitmapFromUrl(String src) {
		HttpResponse res = null;
		BufferedInputStream stream = null;
		Bitmap bitmap = null;
		try {
			// A null params map means no extra query parameters are added.
			res = get(strings[0], src, null);
			stream = new BufferedInputStream(res.getEntity().getContent());
			bitmap = BitmapFactory.decodeStream(stream);
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Return Drawable object from an link
	 * */
	public static Drawable getDrawableFromUrl(String src) {
		Drawable drawable = null;
		InputStream is = null;
		try {
			// This path bypasses get and newDefaultHttpClient, so the timeouts, retry handler and
			// user agent configured there do not apply.
			URL url = new URL(src);
			is = (InputStream) url.getContent();
			drawable = Drawable.createFromStream(is, strings[4]);
		} catch (Exception e) {
		}
		// Every exception is swallowed, so null means either a failed fetch or a failed decode.
		return drawable;
	}
	/**
	 * Throws IOException if the status code is not 200, if the response has
	 * no entity or if the entity is not valid JSON. Returns the parsed JSON otherwise.
	 */
	public static JSONObject getJson(String requestMethod, String url,Map<String, String> params) throws IOException {
		HttpResponse res = get(requestMethod, url,params);

		// The status is checked before the body is read. On this path the entity is not consumed.
		if (res.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			throw new IOException(strings[7] + res.getStatusLine().getStatusCode());
		}

		HttpEntity entity = res.getEntity();
		if (entity == null) {
			throw new IOException(strings[8]);
		}
		try {
			// The finally block runs after a successful parse and after a JSONException alike.
			return new JSONObject(EntityUtils.toString(entity));
		} catch (JSONException jsone) {
			throw new IOException(strings[9] + jsone.getMessage());
		} finally {
			try {
				// This releases the entity's resources, and any error it raises is ignored so it
				// cannot mask the result or the parse exception.
				entity.consumeContent();
			} catch (Exception ex) {
			}
		}
	}
	public static boolean isNetworkAvailable(Context context) {
		// Returns false when the service lookup yields null.
		ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(strings[1]);
		if (mgr == null)
			return false;

		NetworkInfo[] infos = mgr.getAllNetworkInfo();
		if (infos != null) {
			// Returns true as soon as any network reports CONNECTED. A null array or no connected
			// entry gives false.
			for (int i = 0; i < infos.length; ++i) {
				if (infos[i].getState() == NetworkInfo.State.CONNECTED)
					return true;
			}
		}
		return false;
	}
	/**
	 * Constructs a new DefaultHttpClient.
	 */
	public static DefaultHttpClient newDefaultHttpClient() {
		// Every call builds a separate client with its own connection manager, so nothing is
		// pooled across calls.
		BasicHttpParams httpParams = new BasicHttpParams();
		ConnManagerParams.setTimeout(httpParams, TIMEOUT_MS);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(MAX_CONNECTIONS));
		ConnManagerParams.setMaxTotalConnections(httpParams, MAX_CONNECTIONS);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MS);
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MS);
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpClientParams.setRedirecting(httpParams, true);
		HttpProtocolParams.setUserAgent(httpParams, System.getProperty(strings[6]));
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
		// Allows up to 5 retries, waiting 1500 ms before each one.
		httpclient.setHttpRequestRetryHandler(new RetryHandler(5, 1500));
		httpclient.setRedirectHandler(new AdRedirectHandler());
		return httpclient;
	}
	static{
		// Static initializers run in textual order, so this block runs after strings is filled. It
		// must stay below that block because it reads strings[2] and strings[3].
		configureLegacyHttp();
	}

}
