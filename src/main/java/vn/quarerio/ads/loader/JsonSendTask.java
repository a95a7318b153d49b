/*
 * Sends a GET request for the url through HttpHelper on whatever thread runs it; the response and
 * any exception are discarded.
 */
package vn.quarerio.ads.loader;

import vn.quarerio.ads.device.HttpHelper;

/** Requests the tracking url of a clicked link. */
class JsonSendTask implements Runnable {

  final UrlActionHandler owner;
  final String url;

  JsonSendTask(UrlActionHandler owner, String url) {
    this.owner = owner;
    this.url = url;
  }

  @Override
  public void run() {
    try {
      HttpHelper.getJson("GET", url, null);
    } catch (Exception e) {
    }
  }
}
