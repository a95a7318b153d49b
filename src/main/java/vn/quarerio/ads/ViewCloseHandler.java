/*
 * When the ad page asks to close, posts a CloseViewTask only if the view's enabled flag is set;
 * both actions report themselves as handled either way.
 */
package vn.quarerio.ads;

import vn.quarerio.ads.loader.UrlActionHandler;

/**
 * 处理 AdsView 的广告关闭事件。
 */
class ViewCloseHandler extends UrlActionHandler {
    final AdsView view;

    ViewCloseHandler(AdsView view) {
        this.view = view;
    }

    @Override
    public boolean handleCloseAction() {
        // getEnabled returns a Boolean that is unboxed here. It is not null because both
        // constructors set it and setXable stores a primitive.
        if (AdsView.getEnabled(view)) {
            handler.post(new CloseViewTask(this));
        }
        return true;
    }

    @Override
    public boolean handleRestoreViewAction() {
        return true;
    }
}
