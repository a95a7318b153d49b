/*
 * Turns the page's alert messages into data for the AdWebView instead of dialogs: marks the page
 * verified, takes the impression url, and takes the ad size through the view's patterns.
 */
package vn.quarerio.ads.loader;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.regex.Matcher;

class JsAlertChromeClient extends WebChromeClient {

  final AdWebView adWebView;

  JsAlertChromeClient(AdWebView adWebView) {
    this.adWebView = adWebView;
  }

  private static final String alertMarker;
  static {
    // Decodes the marker by XOR-ing each char with a key char picked by its index mod 5.
    char[] array = "".toCharArray();
    int length = array.length;
    int i = 0;
    if (length <= 1 || length > i) {
      do {
        char c;
        switch (i % 5) {
          case 0: c = '0';
            break;
          case 1: c = 'g';
            break;
          case 2: c = ' ';
            break;
          case 3: c = 'p';
            break;
          default: c = 'O';
            break;
        }
        array[i] = ((char) (array[i] ^ c));
        i++;
      } while (length > i);
    }
    alertMarker = new String(array).intern();
  }

  // The page reports verification, the impression url and the ad size through alert messages.
  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

    // Once a broadcast has been sent, alerts are neither read nor confirmed, but true is still
    // returned, so no dialog is shown.
    if (!UrlActionHandler.broadcastSent) {

      if (message != null) {

        if (adWebView.needVerify) {
          if (message.contains(JsAlertChromeClient.alertMarker)) {
            adWebView.pageVerified = true;
          }

        } else {
          adWebView.pageVerified = true;
        }

        Matcher matcher = adWebView.logUrlPattern.matcher(message);
        if (matcher.find()) {
          adWebView.logImpressionUrl = matcher.group(1);
        }
        matcher = adWebView.sizePattern.matcher(message);
        if (matcher.find()) {
          adWebView.setxSize(Integer.valueOf(matcher.group(1)));
          adWebView.setySize(Integer.valueOf(matcher.group(2)));
        }
      }
      // Confirming lets the page's alert() call return.
      result.confirm();
    }

    return true;
  }

}
