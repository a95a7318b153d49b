package vn.quarerio.ads.loader;

/** Restores the ad view when the app runs again after sharing. */
class RestoreViewRunListener extends RestoreViewListener {

  /**
   * Adds nothing to RestoreViewListener; only the type differs.
   */
  RestoreViewRunListener(UrlActionHandler owner) {
    super(owner);
  }
}
