/*
 * Hosts an ad web view inside a centered 320x50 dp box and turns an AdsRequest into an ad URL to
 * load. Both constructors run initView, which builds the web view, wires ViewCloseHandler for
 * close requests, may start a load from XML attributes, and then posts AdsViewPostTask. loadAds is
 * guarded by the loading flag, so only one load runs at a time. Helper classes in the package
 * reach the private loading, ready, enabled, handler and listener state through the static
 * accessors. In the layout editor only a black placeholder with a label is shown, and no web view
 * exists.
 */
package vn.quarerio.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import vn.quarerio.ads.device.AdConfig;
import vn.quarerio.ads.device.QuareRioApi;
import vn.quarerio.ads.loader.AdWebView;

/**
 * <p>This class extends {@link RelativeLayout} to display ads. Calling {@link
 * AdsView#loadAds(AdsRequest)} will load an ad into the embedded web view.
 * To configure the {@code AdsView}, you can use
 * {@code AdsRequest}. This is what we use to request an ad.
 *
 * @see AdsRequest
 */
public class AdsView extends RelativeLayout implements Ads {

    /**
     * Created in each constructor on the constructing thread's looper; initView posts
     * AdsViewPostTask to it, and getPostHandler exposes it.
     */
    private Handler handler;
    /**
     * True while a load is in flight. loadAds ignores calls while it is set, and only setLoading
     * clears it.
     */
    private boolean loading;
    private boolean ready;
    /**
     * Null in edit mode, because initView returns before creating it.
     */
    private AdWebView webView;
    /**
     * URL of the most recent load, built in loadAds.
     */
    private String adUrl;
    /**
     * Boxed flag set to false in both constructors, then optionally changed from XML or by
     * setXable. ViewCloseHandler closes the view only when it is true.
     */
    private Boolean enabled;
    private AdsListener listener;

    /**
     * @param context the {@link Activity} hosting this view.
     */
    public AdsView(Activity context) {
        super(context);
        this.handler = new Handler();
        this.loading = false;
        this.enabled = false;
        initView(context, null);
    }

    /**
     * Creates the view from XML; its attributes may request an ad right away.
     *
     * @param context the context hosting this view.
     * @param attrs   the XML attributes of this view.
     */
    public AdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler();
        this.loading = false;
        this.enabled = false;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        setBackgroundColor(Color.TRANSPARENT);
        setGravity(Gravity.CENTER);

        // create the webview if needed
        final float scale = getContext().getResources().getDisplayMetrics().density;
        RelativeLayout ll;

        // Outside the layout editor, a real web view with caching off and the close handler
        // attached is created; its container is filled below.
        if (!isInEditMode()) {
            webView = new AdWebView(context);
            webView.setClickHandler(new ViewCloseHandler(this));
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            ll = new RelativeLayout(getContext());
        } else {
            // Editor preview: a black 320x50 dp box with a centered label, returning before any
            // attribute parsing or posting.
            ll = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams wlp = new RelativeLayout.LayoutParams(((int) ((320 * scale) + 0.5f)), ((int) ((50 * scale) + 0.5f)));
            wlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ll.setBackgroundColor(Color.BLACK);
            TextView text = new TextView(getContext());
            text.setText(strings[7]);
            text.setGravity(Gravity.CENTER);
            ll.addView(text, wlp);
            addView(ll, wlp);
            return;
        }

        // make the layout that will hold the webview
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(((int) ((320 * scale) + 0.5f)), ((int) ((50 * scale) + 0.5f)));
        llp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The same params object sizes the web view inside ll and ll inside this view, so both are
        // 320x50 dp and centered horizontally.
        ll.addView(webView, llp);

        addView(ll, llp);

        // Attributes exist only for XML inflation; the Activity constructor passes null and skips
        // this block.
        if (attrs != null) {
            String testing = attrs.getAttributeValue(Constants.attributeNamespace, strings[2]);
            enabled = attrs.getAttributeBooleanValue(Constants.attributeNamespace, strings[0], false);
            // A load starts here only when the testing attribute equals one of two accepted
            // values. Age falls back to 0 when the attribute is absent.
            if (strings[3].equals(testing) || strings[6].equals(testing)) {
                AdsRequest ar = new AdsRequest();
                int age = attrs.getAttributeIntValue(Constants.attributeNamespace, strings[10], 0);
                ar.setAge(age);
                String gender = attrs.getAttributeValue(Constants.attributeNamespace, strings[8]);
                // Two spellings map to each gender. If neither pair matches, the request keeps
                // whatever gender AdsRequest starts with.
                if (strings[1].equals(gender) || strings[9].equals(gender)) {
                    ar.setGender(Gender.MALE);
                }
                if (strings[5].equals(gender) || strings[4].equals(gender)) {
                    ar.setGender(Gender.FEMALE);
                }
                loadAds(ar);
            }
        }

        // Posted rather than run now, so AdsViewPostTask runs after construction has returned.
        handler.post(new AdsViewPostTask(this));
    }

    @Override
    public void setAdsListener(AdsListener listener) {
        this.listener = listener;
    }

    /**
     * @return the ready flag of this view.
     */
    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void loadAds(AdsRequest ar) {

        // Repeated calls while a load is in flight are dropped, not queued.
        if (!loading) {
            AdConfig.logi(strings[14] + QuareRioApi.getRefcode(getContext()));
            loading = true;
            Map<String, String> params = new HashMap<String, String>();
            params.put(strings[13], strings[15]);
            params.put(strings[11], ar.getAge().toString());
            params.put(strings[12], ar.getGender().toString());

            // Extra params are added last, so a key repeated there replaces the fixed value put
            // above.
            params.putAll(ar.getExtParams());
            adUrl = QuareRioApi.getQuareRioAPI(getContext()).getAdsUrl(strings[17], params);

            AdConfig.log(strings[16] + adUrl);
            // Completion goes to AdsViewLoadCallback, which is handed this view.
            webView.loadUrl(adUrl, new AdsViewLoadCallback(this));
        }
    }

    /**
     * Sets the flag that ViewCloseHandler checks before closing the view.
     */
    public void setXable(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Text table indexed by initView and loadAds for attribute names, accepted values, parameter
     * keys, the preview label and log prefixes.
     */
    private static final String[] strings;

    @Override
    public void stopLoading() {
        try {
            this.webView.stopLoading();
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Package accessors that let helper classes such as ViewCloseHandler reach private state; the
     * setters return the value just stored.
     */
    static Boolean getEnabled(AdsView view) {
        return view.enabled;
    }

    static boolean setReady(AdsView view, boolean ready) {
        view.ready = ready;
        return view.ready;
    }

    static Handler getPostHandler(AdsView view) {
        return view.handler;
    }

    static boolean setLoading(AdsView view, boolean loading) {
        view.loading = loading;
        return view.loading;
    }

    static AdsListener getAdsListener(AdsView view) {
        return view.listener;
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s) {
        // Each char is XORed with a key picked by its index mod 5 (40, 16, 117, 34, 97), so
        // applying it twice gives back the input. For example, 'A' (65) at index 0 becomes 65 ^ 40
        // = 105, which is 'i'. The result is interned.
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 34;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    static {
        // Fills the 18-entry table once at class load, before initView or loadAds can index it.
        String[] data = new String[18];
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
        data[10] = decode("");
        data[11] = decode("");
        data[12] = decode("");
        data[13] = decode("");
        data[14] = decode("");
        data[15] = decode("");
        data[16] = decode("");
        data[17] = decode("");
        strings = data;
    }
}
