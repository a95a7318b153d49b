/*
 * Runnable that loads its url into the ad web view when it runs.
 */
package vn.quarerio.ads.loader;

class LoadUrlTask implements Runnable {

  final AdWebView adWebView;
  final String url;

  LoadUrlTask(AdWebView adWebView, String url) {
    this.adWebView = adWebView;
    this.url = url;
  }

  @Override
  public void run() {
    adWebView.loadUrl(url);
  }
}
