package vn.quarerio.ads.loader;

import vn.quarerio.ads.ErrorCode;

/**
 * Waits until the page has finished and is verified, or the view's timeout has passed,
 * and tells the callback which.
 */
class PageLoadWatcher extends Thread {

  final AdWebView adWebView;
  final LoadCallback callback;

  PageLoadWatcher(AdWebView adWebView, LoadCallback callback) {
    this.adWebView = adWebView;
    this.callback = callback;
  }

  @Override
  public void run() {
    // The deadline is fixed at start; e.g. timeoutMs 5000 allows about 50 checks at 100 ms.
    long end = System.currentTimeMillis() + adWebView.timeoutMs;
    while (!(adWebView.pageFinished && adWebView.pageVerified)) {
      // Timing out counts as a network error, even when the page finished but is still unverified.
      if (System.currentTimeMillis() >= end) {
        callback.onFail(ErrorCode.NETWORK_ERROR);
        return;
      }
      try {
        sleep(100);
      } catch (InterruptedException e) {
        // An interrupt ends the wait as an internal error.
        callback.onFail(ErrorCode.INTERNAL_ERROR);
        return;
      }
    }
    callback.onDone();
  }
}
