/*
 * Runnable that sends one HTTP request through HttpHelper.getJson to the impression URL read from
 * the activity. The request-method string comes from the static initializer. Any exception raised
 * while reading the URL or sending the request is caught and dropped, so a failure ends the task
 * silently.
 */
package vn.quarerio.ads;

import vn.quarerio.ads.device.HttpHelper;

class ActivityUrlTask implements Runnable {
    final AdsActivity activity;

    ActivityUrlTask(AdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int flag = QuareRio.flag;

        try {
            String value = AdsActivity.getImpressionUrl(activity);
            // When the shared flag is zero, a null impression URL ends the task before any request
            // is made.
            if (flag == 0) {
                if (value == null) {
                    return;
                }
                value = "";
            }
            String impressionUrl = AdsActivity.getImpressionUrl(activity);
            if (flag == 0) {
                // Nothing to send for an empty URL
                if (value.equals(impressionUrl)) {
                    return;
                }
                // The decoded requestMethod is the first argument to getJson, and a fresh read of
                // the URL is the second.
                value = requestMethod;
                impressionUrl = AdsActivity.getImpressionUrl(activity);
            }
            HttpHelper.getJson(value, impressionUrl, null);
        } catch (Exception e) { }
    }

    private static final String requestMethod;

    // The string is stored XOR-encoded and decoded once at class load.
    static {
        char[] cs = "".toCharArray();
        int index = 0;
        do {
            int key;
            // The key cycles through five values by position: index 0 uses 18, and index 6 uses 35
            // because 6 % 5 is 1.
            switch (index % 5) {
                case 0: key = 18; break;
                case 1: key = 35; break;
                case 2: key = 8; break;
                case 3: key = 127; break;
                default: key = 66; break;
            }
            cs[index] = (char) (key ^ cs[index]);
            index++;
        } while (index < cs.length);
        requestMethod = new String(cs).intern();
    }

}
