/*
 * Closes the hosting AdsActivity when the ad page asks to close, first stopping any load in its
 * web view; a restore request is accepted and does nothing.
 */
package vn.quarerio.ads;

import vn.quarerio.ads.loader.UrlActionHandler;

/**
 * 处理 AdsActivity 的广告关闭事件。
 */
class ActivityCloseHandler extends UrlActionHandler {
    final AdsActivity activity;

    ActivityCloseHandler(AdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleCloseAction() {
        try {
            // Stopping the load is best-effort: any exception is swallowed so that finish() is
            // still reached.
            AdsActivity.getWebView(activity).stopLoading();
        } catch (Exception e) {
            // Ignore
        }
        activity.finish();
        return true;
    }

    @Override
    public boolean handleRestoreViewAction() {
        return true;
    }
}
