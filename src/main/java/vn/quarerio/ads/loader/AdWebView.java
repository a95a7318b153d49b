/*
 * A WebView set up to show an ad page: JavaScript on, no zoom or scrollbars, a transparent
 * background, filling its parent, with touch, chrome and page clients bound to it. loadUrl clears
 * the page flags, posts the load onto the view's handler and starts a PageLoadWatcher with the
 * callback. AdWebViewClient then sets pageFinished, and JsAlertChromeClient sets pageVerified, the
 * impression url and the size from page alerts. Link clicks go through handleWebViewClick to the
 * UrlActionHandler given by setClickHandler.
 */
package vn.quarerio.ads.loader;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.regex.Pattern;

public class AdWebView extends WebView {

  /**
   * Incremented by the constructor only while UrlActionHandler.broadcastSent is true.
   */
  public static int instanceCount = 0;

  public static int flowFlag = 0;

  /**
   * Created on the constructing thread, so posted loads and forwards run on that thread's looper.
   */
  Handler handler = new Handler();
  /**
   * Set when a page finishes; cleared on page start, in loadUrl and in reset.
   */
  boolean pageFinished = false;
  /**
   * Set by an alert that carries the marker, or by any alert when needVerify is false.
   */
  boolean pageVerified = false;

  boolean needVerify = true;

  protected int timeoutMs = 15000;

  protected String logImpressionUrl;

  private UrlActionHandler clickHandler;

  private int xSize;
  private int ySize;

  private static final String[] lookupStrings;
  static {
    String[] strings = new String[2];

    String currentString = "";
    int currentIndex = -1;

    state_machine:
    for (;;) {
      char[] array = currentString.toCharArray();
      int i = 0;
      // Each pass decodes one string by XOR-ing each char with a key char chosen by its index mod
      // 5; the first result goes to index 0, the second to index 1, and then the loop ends.
      for (int length = array.length, n = (length <= 1)? 0 : 1; ; ) {
        if (n != 0) {
          if (length <= i) {

            String decoded = new String(array).intern();
            switch (currentIndex) {
              default: {
                strings[0] = decoded;

                currentString = "";
                currentIndex = 0;
                break;
              }
              case 0: {
                strings[1] = decoded;
                break state_machine;
              }
            }
            break;
          }
          n = 0;
        } else {
          char c;
          int j = i;
          switch (j % 5) {
            default: c = '4';
              break;
            case 0: c = '.';
              break;
            case 1: c = 'l';
              break;
            case 2: c = 'j';
              break;
            case 3: c = '%';
              break;
          }

          array[i] = ((char) (array[i] ^ c));
          if ((i = j + 1) != 0) {
            n = 1;
          }
        }
      }
    }

    lookupStrings = strings;
  }

  /**
   * Group 1 of a match in an alert message becomes logImpressionUrl.
   */
  Pattern logUrlPattern = Pattern.compile(lookupStrings[1]);
  /**
   * Groups 1 and 2 of a match are parsed as the width and height.
   */
  Pattern sizePattern = Pattern.compile(lookupStrings[0]);

  public AdWebView(Context context) {
    super(context);

    getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    getSettings().setJavaScriptEnabled(true);
    getSettings().setBuiltInZoomControls(false);
    getSettings().setUseWideViewPort(false);
    this.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    this.setVerticalScrollBarEnabled(false);
    this.setHorizontalScrollBarEnabled(false);
    this.setOnTouchListener(new AdTouchListener(this));
    this.setBackgroundColor(this.getContext().getResources()
            .getColor(android.R.color.transparent));
    this.setWebChromeClient(new JsAlertChromeClient(this));
    this.setWebViewClient(new AdWebViewClient(this));
    if (UrlActionHandler.broadcastSent) {
      instanceCount++;
    }
  }

  public UrlActionHandler getClickHandler() {
    return clickHandler;
  }

  public String getLogImpressionUrl() {
    return logImpressionUrl;
  }

  public int getxSize() {
    return xSize;
  }

  public int getySize() {
    return ySize;
  }

  public boolean handleWebViewClick(String url) {
    // A null url is treated as empty; without a click handler this returns false, and the WebView
    // loads the url itself.
    if (url == null) {
      url = "";
    }
    return (clickHandler != null && clickHandler.handle(url));
  }

  public boolean isOnPageFinished() {
    return pageFinished;
  }

  public boolean isOnPageVerified() {
    return pageVerified;
  }

  /**
   * Clears the page state, posts the load of the url to the handler and starts a
   * {@link PageLoadWatcher} for the callback.
   *
   * @param url
   * @param callback
   */
  public synchronized void loadUrl(final String url, LoadCallback callback) {

    // The flags are cleared before the load is posted, so they read false until this page finishes
    // and sends its alert.
    pageFinished = false;
    pageVerified = false;
    handler.post(new LoadUrlTask(this, url));
    new PageLoadWatcher(this, callback).start();
  }


  public void reset() {
    pageFinished = false;
    pageVerified = false;
    // Unlike loadUrl, this also empties the impression url.
    logImpressionUrl = "";
  }

  public void setClickHandler(UrlActionHandler clickHandler) {
    this.clickHandler = clickHandler;
    // The handler receives this view's context; passing null throws here.
    this.clickHandler.setContext(getContext());
  }

  public void setNeedVerify(boolean needVerify) {
    this.needVerify = needVerify;
  }

  public void setTimeout(int timeoutMs) {
    this.timeoutMs = timeoutMs;
  }

  public void setxSize(int xSize) {
    this.xSize = xSize;
  }

  public void setySize(int ySize) {
    this.ySize = ySize;
  }
}
