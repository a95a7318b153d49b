/*
 * Ties page events to the AdWebView's flags: page start clears both flags, page finish sets
 * pageFinished and posts a ForwardTask to the view's handler, and every navigation is first
 * offered to the view's click handler.
 */
package vn.quarerio.ads.loader;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {

  final AdWebView adWebView;

  AdWebViewClient(AdWebView adWebView) {
    this.adWebView = adWebView;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    adWebView.pageFinished = true;
    adWebView.handler.post(new ForwardTask(this));
    super.onPageFinished(view, url);
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    adWebView.pageFinished = false;
    adWebView.pageVerified = false;
    super.onPageStarted(view, url, favicon);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // True stops the WebView from loading the url.
    return adWebView.handleWebViewClick(url);
  }
}
