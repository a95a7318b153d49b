package vn.quarerio.ads.loader;

/** After the page has finished: a page that needs no verification counts as verified. */
class ForwardTask implements Runnable {

  final AdWebViewClient client;

  ForwardTask(AdWebViewClient client) {
    this.client = client;
  }

  @Override
  public void run() {
    // A page that needs verification stays unverified here, so PageLoadWatcher keeps waiting.
    if (!client.adWebView.needVerify) {
      client.adWebView.pageVerified = true;
    }
  }
}
