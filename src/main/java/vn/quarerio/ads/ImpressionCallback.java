package vn.quarerio.ads;

import vn.quarerio.ads.loader.LoadCallback;

/** After the banner has loaded, hands its impression url to the API and logs the impression. */
final class ImpressionCallback implements LoadCallback {

    @Override
    public void onDone() {
        // The url is set before the thread starts, so the logging task sees it.
        QuareRio.quareRioApi.setLogImpressionUrl(QuareRio.banner.getLogImpressionUrl());
        new Thread(new ImpressionLogTask(this)).start();
    }

    /**
     * On failure no impression is logged.
     */
    @Override
    public void onFail(ErrorCode errorCode) {}
}
