package vn.quarerio.ads.loader;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import java.util.List;

import vn.quarerio.ads.AdsActivity;
import vn.quarerio.ads.device.QuareRioApi;
import vn.quarerio.ads.device.DeviceUtils;

public class UrlActionHandler {

  public static boolean broadcastSent = false;

  private static final String[] lookupStrings;
  static {

    String[] strings = new String[31];

    String currentString = "";
    int currentIndex = -1;

    state_machine:
    for (;;) {
      char[] array = currentString.toCharArray();
      int i = 0;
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
                currentString = "";
                currentIndex = 1;
                break;
              }
              case 1: {
                strings[2] = decoded;
                currentString = "";
                currentIndex = 2;
                break;
              }
              case 2: {
                strings[3] = decoded;
                currentString = "";
                currentIndex = 3;
                break;
              }
              case 3: {
                strings[4] = decoded;
                currentString = "";
                currentIndex = 4;
                break;
              }
              case 4: {
                strings[5] = decoded;
                currentString = "";
                currentIndex = 5;
                break;
              }
              case 5: {
                strings[6] = decoded;
                currentString = "";
                currentIndex = 6;
                break;
              }
              case 6: {
                strings[7] = decoded;
                currentString = "";
                currentIndex = 7;
                break;
              }
              case 7: {
                strings[8] = decoded;
                currentString = "";
                currentIndex = 8;
                break;
              }
              case 8: {
                strings[9] = decoded;
                currentString = "";
                currentIndex = 9;
                break;
              }
              case 9: {
                strings[10] = decoded;
                currentString = "";
                currentIndex = 10;
                break;
              }
              case 10: {
                strings[11] = decoded;
                currentString = "";
                currentIndex = 11;
                break;
              }
              case 11: {
                strings[12] = decoded;
                currentString = "";
                currentIndex = 12;
                break;
              }
              case 12: {
                strings[13] = decoded;
                currentString = "";
                currentIndex = 13;
                break;
              }
              case 13: {
                strings[14] = decoded;
                currentString = "";
                currentIndex = 14;
                break;
              }
              case 14: {
                strings[15] = decoded;
                currentString = "";
                currentIndex = 15;
                break;
              }
              case 15: {
                strings[16] = decoded;
                currentString = "";
                currentIndex = 16;
                break;
              }
              case 16: {
                strings[17] = decoded;
                currentString = "";
                currentIndex = 17;
                break;
              }
              case 17: {
                strings[18] = decoded;
                currentString = "";
                currentIndex = 18;
                break;
              }
              case 18: {
                strings[19] = decoded;
                currentString = "";
                currentIndex = 19;
                break;
              }
              case 19: {
                strings[20] = decoded;
                currentString = "";
                currentIndex = 20;
                break;
              }
              case 20: {
                strings[21] = decoded;
                currentString = "";
                currentIndex = 21;
                break;
              }
              case 21: {
                strings[22] = decoded;
                currentString = "";
                currentIndex = 22;
                break;
              }
              case 22: {
                strings[23] = decoded;
                currentString = "";
                currentIndex = 23;
                break;
              }
              case 23: {
                strings[24] = decoded;
                currentString = "";
                currentIndex = 24;
                break;
              }
              case 24: {
                strings[25] = decoded;
                currentString = "";
                currentIndex = 25;
                break;
              }
              case 25: {
                strings[26] = decoded;
                currentString = "";
                currentIndex = 26;
                break;
              }
              case 26: {
                strings[27] = decoded;
                currentString = "";
                currentIndex = 27;
                break;
              }
              case 27: {
                strings[28] = decoded;
                currentString = "";
                currentIndex = 28;
                break;
              }
              case 28: {
                strings[29] = decoded;
                currentString = "";
                currentIndex = 29;
                break;
              }
              case 29: {
                strings[30] = decoded;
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
            default: c = '#';
              break;
            case 0: c = '0';
              break;
            case 1: c = 'E';
              break;
            case 2: c = '\b';
              break;
            case 3: c = '\007';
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

  // Extra keys of the broadcast of sendAdBroadcast: the link, its message and its template id.
  public static final String EXTRA_URL = lookupStrings[13];
  public static final String EXTRA_MESSAGE = lookupStrings[11];
  public static final String EXTRA_TEMPLATE = lookupStrings[10];

  public Context context;

  // When true, the actions do not close the ad view.
  public boolean keepOpen = false;

  public Handler handler = new Handler();

  public UrlActionHandler () {
  }

  public UrlActionHandler(boolean keepOpen) {
    this.keepOpen = keepOpen;
  }

  /**
   * Opens the url in an external activity when one can handle it.
   *
   * @param url The url we want to open.
   * @return always {@code true}.
   */
  protected boolean openExternalLink(String url) {
    List<ResolveInfo> list = getContext().getPackageManager()
            .queryIntentActivities(new Intent(lookupStrings[1],
                    Uri.parse(url)), 0);
    if (list.isEmpty() == false) {
      Intent intent = new Intent(lookupStrings[0], Uri.parse(url));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.context.startActivity(intent);
      this.handler.post(new LanguageToastTask(this));
    }
    return true;
  }

  // Starts an activity in a new task (by component on API levels above 10), then closes the view.
  protected boolean launchComponent(String url) {
    try {
      if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
        ComponentName componentName = new ComponentName(lookupStrings[28],
                lookupStrings[30]);
        Intent intent = new Intent(lookupStrings[27]);
        intent.addCategory(lookupStrings[29]);
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      } else {
        Intent intent = new Intent();
        intent.addCategory(lookupStrings[26]);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }
    } catch (Exception ignore) {
    }
    handleCloseAction();
    return true;
  }

  /**
   * Opens the rest of the url after its prefix in a browser and waits for the app to run again.
   * Unless kept open, the view is closed.
   *
   * @param url The url we want to open.
   * @return always {@code true}.
   * @see #handleCloseAction()
   */
  protected boolean openInBrowser(String url) {

    url = url.substring(lookupStrings[15].length());
    DeviceUtils.invokeBrowser(getContext(), url);
    DeviceUtils.waitAppRunning(context, 60000L, new RestoreViewListener(this));
    if (!keepOpen) {
      handleCloseAction();
    }
    return true;
  }

  /**
   * Opens the {@link AdsActivity} with the ref code of the rest of the url after its prefix.
   * Unless kept open, the view is closed.
   *
   * @param url The url we want to open.
   * @return always {@code true}.
   * @see #handleCloseAction()
   */
  protected boolean openAdActivity(String url) {
    url = url.substring(lookupStrings[2].length());
    String refcode = QuareRioApi.getQuareRioAPI(getContext()).getUrlRefCode(url);
    try {
      Intent intent = new Intent(context, AdsActivity.class);
      intent.putExtra(lookupStrings[5], refcode);
      intent.putExtra(lookupStrings[4], lookupStrings[3]);
      context.startActivity(intent);
    } catch (Exception ignore) {
    }
    if (!keepOpen) {
      handleCloseAction();
    }
    return true;
  }

  /**
   * Shares the values given in the url's query and waits for the app to run again.
   * Unless kept open, the view is closed.
   *
   * @param url The url holding the values to share.
   * @return always {@code true}.
   * @see #handleCloseAction()
   */
  protected boolean shareContent(final String url) {
    Uri uri = Uri.parse(url);
    String shareTarget = uri.getQueryParameter(lookupStrings[24]);
    String shareTitle = uri.getQueryParameter(lookupStrings[25]);

    DeviceUtils.share(getContext(), lookupStrings[23], shareTarget, shareTitle);

    if (!keepOpen) {
      handleCloseAction();
    }

    DeviceUtils.waitAppRunning(context, 60000L, new RestoreViewRunListener(this));
    return true;
  }

  /**
   * Resolves the ref code of the url given in the query. Depending on its prefix the link is
   * either opened externally or sent as a broadcast whose action starts with this application's
   * package name. Unless kept open, the view is closed.
   *
   * @param url
   * @return <code>true</code> when handled
   */
  protected boolean sendAdBroadcast(final String url) {
    boolean sent = broadcastSent;

    Uri uri = Uri.parse(url);
    if (!sent && !keepOpen) {
      handleCloseAction();
    }

    String shareMessage = uri.getQueryParameter(lookupStrings[12]);
    String bodyUrl = uri.getQueryParameter(lookupStrings[7]);
    String bodyTemplateId = uri.getQueryParameter(lookupStrings[9]);
    String bodyJsonInfo = uri.getQueryParameter(lookupStrings[8]);
    String bodyRef = QuareRioApi.getQuareRioAPI(getContext()).getUrlRefCode(bodyUrl);

    if (sent) {
      return bodyJsonInfo.startsWith(lookupStrings[14]);
    }
    if (bodyJsonInfo != null && !("").equals(bodyJsonInfo)) {
      String jsonRef = QuareRioApi.getQuareRioAPI(getContext()).getUrlRefCode(bodyJsonInfo);
      new Thread(new JsonSendTask(this, jsonRef)).start();
    }

    boolean isExternal = bodyRef.startsWith(lookupStrings[14]);
    if (isExternal) {
      return openExternalLink(bodyRef);
    }

    StringBuilder sb = new StringBuilder();
    sb.append(context.getPackageName());
    sb.append(lookupStrings[6]);
    Intent intent = new Intent(sb.toString());
    intent.putExtra(EXTRA_URL, bodyRef);
    intent.putExtra(EXTRA_MESSAGE, shareMessage);
    intent.putExtra(EXTRA_TEMPLATE, bodyTemplateId);
    context.sendBroadcast(intent);
    if (AdWebView.instanceCount != 0) {
      broadcastSent = true;
    }
    return true;
  }

  public Context getContext() {
    return context;
  }

  /**
   * Dispatches the url to the action whose prefix it starts with.
   *
   * @param url the url to test
   * @return {@code false} if no prefix matches, else the result of the action.
   */
  public boolean handle(String url) {
    if (url == null) {
      url = "";
    }
    if (url.toLowerCase().startsWith(lookupStrings[18])) {
      return handleCloseAction();
    }
    if (url.toLowerCase().startsWith(lookupStrings[20])) {
      return openInBrowser(url);
    }
    if (url.toLowerCase().startsWith(lookupStrings[21])) {
      return openAdActivity(url);
    }
    if (url.toLowerCase().startsWith(lookupStrings[16])) {
      return shareContent(url);
    }
    if (url.toLowerCase().startsWith(lookupStrings[17])) {
      return sendAdBroadcast(url);
    }
    if (url.toLowerCase().startsWith(lookupStrings[19])) {
      return launchComponent(url);
    }
    if (url.startsWith(lookupStrings[22])) {
      return openExternalLink(url);
    }
    return false;
  }

  /**
   * Override this method when inheriting to present own behavior of closing the ad view.
   *
   * @return always <code>true</code>.
   */
  protected boolean handleCloseAction() {
    return true;
  }


  /**
   * Override this method when inheriting to present own behavior of restoring the ad view.
   *
   * @return always <code>true</code>.
   */
  protected boolean handleRestoreViewAction() {
    return true;
  }

  public void setContext(Context context) {
    this.context = context;
  }
}
