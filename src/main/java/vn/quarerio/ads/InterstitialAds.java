/*
 * Loads a full-screen ad into an off-screen web view and later shows it in AdsActivity. loadAds
 * clears ready, builds the ad URL from the request, stamps the load with the current time, and
 * hands this object to InterstitialCallback; setReady is the package hook for the ready flag. show
 * does nothing until ready is true. It then registers an InterstitialReceiver for two actions
 * named with that timestamp and starts AdsActivity with the URL, the timestamp and the impression
 * URL. unregister lets package code drop that registration.
 */
package vn.quarerio.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebSettings;

import java.util.HashMap;
import java.util.Map;

import vn.quarerio.ads.device.AdConfig;
import vn.quarerio.ads.device.QuareRioApi;
import vn.quarerio.ads.loader.AdWebView;

public class InterstitialAds implements Ads {

    private Context context;
    private AdWebView webView;
    /**
     * Cleared at each loadAds; show acts only when it is true.
     */
    private boolean ready = false;
    /**
     * Receiver from the latest show; each show replaces it with a new one.
     */
    private BroadcastReceiver receiver;
    private String url;
    /**
     * Millisecond time of the latest load, kept as text. It tags both the activity intent and the
     * receiver's actions, so broadcasts pair with this load.
     */
    private String timestamp;

    /**
     * Creates a new {@link InterstitialAds} using the given context. The context is used
     * to create the {@link AdsActivity} when the {@link InterstitialAds} is
     * shown.
     *
     * @param context The {@code Context} that shows this
     *                {@link InterstitialAds}.
     */
    public InterstitialAds(Context context) {
        this.context = context;
        webView = new AdWebView(context);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Returns the {@link Context} used to create this {@link InterstitialAds}.
     *
     * @return The context used to create this {@code InterstitialAds}.
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * @return the ready flag of this ad.
     * @see #show()
     */
    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * Loads an interstitial ad. Your {@link AdsListener} is
     * notified when the {@link #loadAds(AdsRequest)} call fails for lack of a refcode.
     */
    @Override
    public void loadAds(AdsRequest ar) {
        AdConfig.logi(strings[3] + QuareRioApi.getRefcode(getContext()));
        this.ready = false;
        String refcode = QuareRioApi.getRefcode(context);
        // A null or empty refcode ends in failure without any request being made.
        if (refcode != null && !"".equals(QuareRioApi.getRefcode(context))) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(strings[4], ar.getAge().toString());
            params.put(strings[6], ar.getGender().toString());
            params.putAll(ar.getExtParams());
            url = QuareRioApi.getQuareRioAPI(context).getAdsUrl(strings[5], params);
            AdConfig.log(strings[2] + url);

            // Stamped before loading, so show and the receiver use the stamp of the load now in
            // progress.
            this.timestamp = Long.toString(System.currentTimeMillis());

            webView.loadUrl(url, new InterstitialCallback(this));
        } else {
            // Logs the default refcode text and, if a listener is set, reports INTERNAL_ERROR.
            AdConfig.logi(Constants.defaultRefcode);

            if (listener == null) return;

            listener.onAdsFailedToLoad(this, ErrorCode.INTERNAL_ERROR);
        }
    }

    /**
     * 显示插屏广告。{@link #isReady()}
     */
    public void show() {
        if (isReady()) {
            // The receiver is registered before the activity starts, so broadcasts sent from it
            // are not missed.
            registerReceiver();
            Intent intent = new Intent(context, AdsActivity.class);
            intent.putExtra(strings[7], url);
            intent.putExtra(strings[9], timestamp);
            intent.putExtra(strings[8], webView.getLogImpressionUrl());
            context.startActivity(intent);
        }
    }

    @Override
    public void setAdsListener(AdsListener listener) {
        this.listener = listener;
    }

    @Override
    public void stopLoading() {
        try {
            this.webView.stopLoading();
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Set through setAdsListener; loadAds calls it only when it is non-null.
     */
    private AdsListener listener;

    static AdsListener getAdsListener(InterstitialAds ia) {
        return ia.listener;
    }

    private void registerReceiver() {
        receiver = new InterstitialReceiver(this);
        IntentFilter iFilter = new IntentFilter();
        // Both actions end with the load timestamp, so a timestamp of 12345 gives the two prefixes
        // each followed by 12345.
        iFilter.addAction(strings[1] + timestamp);
        iFilter.addAction(strings[0] + timestamp);
        context.registerReceiver(receiver, iFilter);
    }

    static boolean setReady(InterstitialAds ia, boolean ready) {
        ia.ready = ready;
        return ia.ready;
    }

    private void unregisterReceiver() {
        try {
            // Android throws when the receiver is not registered. Swallowing that lets unregister
            // run more than once, or before any show.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            // Ignore
        }
    }

    static void unregister(InterstitialAds ia) {
        ia.unregisterReceiver();
    }

    static String getTimestamp(InterstitialAds ia) {
        return ia.timestamp;
    }

    private static final String[] strings;

    // XOR-decodes an obfuscated string literal
    private static String decode(String s) {
        // Each char is XORed with 17, 114, 61, 87 or 3, chosen by index mod 5. For example, 'A'
        // (65) at index 0 becomes 65 ^ 17 = 80, which is 'P'. The result is interned.
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 17;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 87;
                    break;
                default:
                    key = 3;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    static {
        // Ten entries, filled at class load and indexed by loadAds, show and registerReceiver.
        String[] data = new String[10];
        data[0] = decode("");
        data[1] = decode("");
        data[2] = decode("");
        data[3] = decode("");
        data[4] = decode("");
        data[5] = decode("");
        data[6] = decode("");
        data[7] = decode("");
        data[8] = decode("");
        data[9] = decode("");
        strings = data;
    }
}
