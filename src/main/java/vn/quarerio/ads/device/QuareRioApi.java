package vn.quarerio.ads.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import vn.quarerio.ads.Constants;

/**
 * Builds the SDK's request urls and sends its tracking requests. The server addresses and
 * parameter names live in the callers' (hidden) string tables; this class adds none.
 */
public class QuareRioApi {

    /**
     * One instance per process, created on first use.
     */
    private static QuareRioApi instance;

    private final Context context;

    private String logImpressionUrl;

    private QuareRioApi(Context context) {
        this.context = context;
    }

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized QuareRioApi getQuareRioAPI(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton holds no activity.
            instance = new QuareRioApi(context.getApplicationContext());
        }
        return instance;
    }

    /** @return the ref code ads are requested with: the SDK's default one. */
    public static String getRefcode(Context context) {
        // The context is unused; every caller gets the same default code.
        return Constants.defaultRefcode;
    }

    /** @return the url of the given ad address with the parameters as its query. */
    public String getAdsUrl(String adAddress, Map<String, String> params) {
        // Parameters are appended in map order and encoded by Uri.Builder; any existing query is
        // kept. E.g. "x" with {k="a b"} gives "x?k=a%20b".
        Uri.Builder builder = Uri.parse(adAddress).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /** @return the url to open for a link of the ad; the ad gives it complete. */
    public String getUrlRefCode(String url) {
        return url;
    }

    /** @return a new map for the parameters of a tracking request. */
    public Map<String, String> getRequestParams() {
        // LinkedHashMap keeps insertion order, so the query lists parameters in the order they
        // were put.
        return new LinkedHashMap<String, String>();
    }

    /** @return a new map for the parameters of a report. */
    public Map<String, String> getQueryParams() {
        return getRequestParams();
    }

    public String getLogImpressionUrl() {
        return logImpressionUrl;
    }

    public void setLogImpressionUrl(String logImpressionUrl) {
        this.logImpressionUrl = logImpressionUrl;
    }

    /** Sends the tracking request of an installed package in the background. */
    public void trackInstall(String packageName) {
        HttpTrackingRequest request = trackingRequest(packageName);
        // A package that is not installed is skipped silently.
        if (request != null) {
            request.start();
        }
    }

    /** Sends the tracking request of this app. */
    public void sendTrackingInfo() throws IOException {
        HttpTrackingRequest request = trackingRequest(context.getPackageName());
        // Unlike trackInstall, a missing package here is an error carrying the package name.
        if (request == null) {
            throw new IOException(context.getPackageName());
        }
        // Runs on the caller's thread, whereas trackInstall starts the request in the background.
        request.run();
    }

    private HttpTrackingRequest trackingRequest(String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Flags 0: only the basic package fields are needed.
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            // valueOf turns the CharSequence label into a String.
            String name = String.valueOf(pm.getApplicationLabel(info.applicationInfo));
            // versionCode is passed as decimal text, e.g. 42 becomes "42".
            return new HttpTrackingRequest(this, packageName, name,
                    Integer.toString(info.versionCode), info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // Null tells the caller the package is not installed; each caller decides if that is
            // an error.
            return null;
        }
    }
}
