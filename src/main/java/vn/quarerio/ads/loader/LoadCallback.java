package vn.quarerio.ads.loader;

import vn.quarerio.ads.ErrorCode;

/** Outcome of {@link AdWebView#loadUrl(String, LoadCallback)}. */
public interface LoadCallback {
  /**
   * PageLoadWatcher calls these on its own thread, not on the main thread.
   */
  void onDone();

  void onFail(ErrorCode errorCode);
}
