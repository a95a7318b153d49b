/*
 * Touch listener that asks for focus for the ad web view on a press or release when the view lacks
 * it, and returns false so the view still handles the touch itself.
 */
package vn.quarerio.ads.loader;

import android.view.MotionEvent;
import android.view.View;

/** Gives the ad view the focus when it is touched. */
class AdTouchListener implements View.OnTouchListener {

  final AdWebView adWebView;

  AdTouchListener(AdWebView adWebView) {
    this.adWebView = adWebView;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    int action = event.getAction();
    if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !adWebView.hasFocus()) {
      adWebView.requestFocus();
    }
    return false;
  }
}
