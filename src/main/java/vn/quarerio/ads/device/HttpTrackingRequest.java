/*
 * Sends one tracking GET request on its own thread. It takes the parameter map from the
 * QuareRioApi instance and adds the four app fields plus one fixed entry. It then builds a URL
 * from the base string STRINGS[0] with each value URI-encoded and executes it with a client from
 * HttpHelper. A 200 response has its body read and checked as JSON; other statuses are logged
 * through AdConfig, and any exception is printed and ends the thread without a retry.
 */
package vn.quarerio.ads.device;

import android.net.Uri;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

class HttpTrackingRequest extends Thread {

    final String appId;
    
    final String appName;
    
    final String appVersionCode;
    
    final String appVersionName;
    
    final QuareRioApi paramProvider;

    HttpTrackingRequest(QuareRioApi api, String appId, String appName, String appVersionCode, String appVersionName) {
        paramProvider = api;
        this.appId = appId;
        this.appName = appName;
        this.appVersionCode = appVersionCode;
        this.appVersionName = appVersionName;
    }

    @Override
    public void run() {
        try {
            // Entries are put into the map returned by getRequestParams, so a key already present
            // there is overwritten by these values.
            final Map<String, String> paramsMap = paramProvider.getRequestParams();
            paramsMap.put(STRINGS[3], appId);
            paramsMap.put(STRINGS[6], appName);
            paramsMap.put(STRINGS[7], appVersionCode);
            // Both the key and the value of this entry come from the string table, so this entry
            // is the same on every request.
            paramsMap.put(STRINGS[1], STRINGS[5]);
            paramsMap.put(STRINGS[4], appVersionName);

            StringBuilder stringBuilder = new StringBuilder(STRINGS[0]);
            // Parameters appear in the map's iteration order; only values pass through Uri.encode,
            // so keys are appended exactly as stored.
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                stringBuilder.append("").append(entry.getKey()).append("").append(Uri.encode(entry.getValue()));
            }

            final String uriString = stringBuilder.toString();

            final HttpGet httpRequest = new HttpGet(uriString);
            // A new client comes from HttpHelper for every request, and execute blocks this thread
            // until the response arrives or the call fails.
            final HttpResponse response = HttpHelper.newDefaultHttpClient().execute(httpRequest);
            // Only status 200 counts as success; any other code, including other 2xx codes, is
            // logged with the code appended to STRINGS[2].
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                final String responseString = EntityUtils.toString(response.getEntity());
                try {
                    // only checks that the response body is valid JSON
                    new JSONObject(responseString);
                } catch (JSONException e) {
                    // Invalid JSON is only printed; nothing else reacts to it.
                    e.printStackTrace();
                }
            } else {
                AdConfig.log(STRINGS[2] + response.getStatusLine().getStatusCode() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Filled once by the static initializer with eight entries in index order, STRINGS[0] through
     * STRINGS[7], matching the indexes used in run.
     */
    private final static String[] STRINGS;

    static {
        String s = "";
        String[] objects = new String[8];
        // value steers the loop: starting at -1, the default case writes objects[0], then each
        // case n from 0 to 5 writes objects[n+1] and moves to n+1, and case 6 writes objects[7]
        // and exits.
        int value = -1;
        int ob = 0;
        decode:
        for (; ; ) {
            char[] a = s.toCharArray();
            int r = 0;
            // each character is XORed with a key that repeats every five positions
            do {
                int key = 0;
                switch (r % 5) {
                    case 0:
                        key = 41;
                        break;
                    case 1:
                        key = 24;
                        break;
                    case 2:
                        key = 24;
                        break;
                    case 3:
                        key = 117;
                        break;
                    case 4:
                        key = 48;
                        break;
                }
                a[r] = (char) (a[r] ^ key);
                r++;
            } while (r < a.length);

            String as = new String(a).intern();
            switch (value) {
                case 0:
                    objects[ob] = as;
                    ob = 2;
                    s = "";
                    value = 1;
                    break;
                case 1:
                    objects[ob] = as;
                    ob = 3;
                    s = "";
                    value = 2;
                    break;
                case 2:
                    objects[ob] = as;
                    ob = 4;
                    s = "";
                    value = 3;
                    break;
                case 3:
                    objects[ob] = as;
                    ob = 5;
                    s = "";
                    value = 4;
                    break;
                case 4:
                    objects[ob] = as;
                    ob = 6;
                    s = "";
                    value = 5;
                    break;
                case 5:
                    objects[ob] = as;
                    ob = 7;
                    s = "";
                    value = 6;
                    break;
                case 6:
                    objects[ob] = as;
                    break decode;
                default:
                    objects[ob] = as;
                    ob = 1;
                    s = "";
                    value = 0;
                    break;
            }
        }
        STRINGS = objects;
    }

}
