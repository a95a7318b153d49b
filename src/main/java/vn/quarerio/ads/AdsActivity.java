package vn.quarerio.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import vn.quarerio.ads.device.AdConfig;
import vn.quarerio.ads.loader.AdWebView;

public class AdsActivity extends Activity {

    private static final String[] strings;
    private AdWebView webView;
    private String url, actionSuffix, impressionUrl;
    private String mode;

    private Boolean isModeAllowed() {
        return mode != null ? !strings[3].equals(mode) : true;
    }

    static AdWebView getWebView(AdsActivity activity) {
        return activity.webView;
    }

    static String getImpressionUrl(AdsActivity activity) {
        return activity.impressionUrl;
    }

    @SuppressWarnings("deprecation")
    private void setupWebView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        webView = new AdWebView(this);
        webView.setClickHandler(new ActivityCloseHandler(this));
        if (QuareRio.flowFlag == 0) {
            if (isModeAllowed())
                webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        } else
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        LinearLayout linearlayout = new LinearLayout(this);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearlayout.setLayoutParams(linearLayoutParams);
        linearlayout.addView(webView);
        setContentView(linearlayout);
        webView.loadUrl(url, new ActivityFinishCallback(this));
        new Thread(new ActivityUrlTask(this)).start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        sendBroadcastMessage(strings[11]);
        try {
            webView.stopLoading();
        } catch (Exception ignored) {
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int flowFlag = QuareRio.flowFlag;
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        AdConfig.log(strings[9]);
        mode = intent.getExtras().getString(strings[8]);
        url = intent.getExtras().getString(strings[7]);
        actionSuffix = intent.getExtras().getString(strings[10]);
        impressionUrl = intent.getExtras().getString(strings[6]);
        if (flowFlag != 0)
            finish();
        else {
            if (null == url || "".equals(url)) {
                finish();
                return;
            }
            if (null == actionSuffix || "".equals(actionSuffix))
                if (isModeAllowed()) {
                    finish();
                    return;
                }
        }
        setupWebView();
        if (AdWebView.flowFlag != 0)
            QuareRio.flowFlag = flowFlag + 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            webView.onPause();
        } catch (Exception ignored) {
        }
        if (isFinishing())
            sendBroadcastMessage(strings[4]);
        else
            sendBroadcastMessage(strings[5]);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            webView.onResume();
        } catch (Exception ignored) {
        }
        sendBroadcastMessage(strings[2]);
    }

    private void sendBroadcastMessage(String actionType) {
        if (isModeAllowed()) {
            try {
                Intent intent = new Intent();
                intent.setAction(strings[0] + actionSuffix);
                intent.putExtra(strings[1], actionType);
                sendBroadcast(intent);
            } catch (Exception ignored) {
            }
        }
    }

    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] charArray = encoded[index].toCharArray();
            int position = 0;
            // XOR every character with a five-value repeating key
            do {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 109;
                        break;
                    case 1:
                        key = 114;
                        break;
                    case 2:
                        key = 21;
                        break;
                    case 3:
                        key = 16;
                        break;
                    default:
                        key = 25;
                        break;
                }
                charArray[position] = (char) (key ^ charArray[position]);
                position++;
            } while (position < charArray.length);
            decoded[index] = new String(charArray).intern();
        }
        strings = decoded;
    }
}
