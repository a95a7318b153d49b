package vn.quarerio.ads.loader;

import vn.quarerio.ads.device.AppRunningListener;

/** Restores the ad view when the app runs again after a link was opened. */
class RestoreViewListener implements AppRunningListener {

  final UrlActionHandler owner;

  RestoreViewListener(UrlActionHandler owner) {
    this.owner = owner;
  }

  @Override
  public void onAppRunning() {
    // Posted to the handler because this callback may arrive on the monitor's thread.
    owner.handler.post(new Runnable() {
      @Override
      public void run() {
        owner.handleRestoreViewAction();
      }
    });
  }
}
