/*
 * Runnable that sends one HTTP request through HttpHelper.getJson to the impression-logging URL
 * taken from QuareRio.quareRioApi. The request-method string is decoded when the class loads. An
 * IOException from the request is logged at SEVERE level under QuareRio's logger instead of being
 * thrown. Other exceptions are not caught here.
 */
package vn.quarerio.ads;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import vn.quarerio.ads.device.HttpHelper;

class ImpressionLogTask implements Runnable {
    final ImpressionCallback owner;

    ImpressionLogTask(ImpressionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int flag = QuareRio.flag;

        String value = QuareRio.quareRioApi.getLogImpressionUrl();
        // When the flag is zero, a null URL ends the task, and the comparison below skips an empty
        // one.
        if (flag == 0) {
            if (value == null) {
                return;
            }
            value = "";
        }
        String logImpressionUrl = QuareRio.quareRioApi.getLogImpressionUrl();
        if (flag == 0) {
            // Nothing to send for an empty URL
            if (value.equals(logImpressionUrl)) {
                return;
            }
            value = requestMethod;
            // The URL is read again here, so the request uses the API's value at this moment.
            logImpressionUrl = QuareRio.quareRioApi.getLogImpressionUrl();
        }
        try {
            HttpHelper.getJson(value, logImpressionUrl, null);
        } catch (IOException ex) {
            Logger.getLogger(QuareRio.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private static final String requestMethod;

    // The string is stored XOR-encoded and decoded once at class load.
    static {
        char[] cs = "".toCharArray();
        int index = 0;
        do {
            int key;
            // This uses the same five-position cycle as the other encoded strings, with its own
            // keys: indexes 3 and 8 both use 17.
            switch (index % 5) {
                case 0: key = 51; break;
                case 1: key = 125; break;
                case 2: key = 56; break;
                case 3: key = 17; break;
                default: key = 3; break;
            }
            cs[index] = (char) (key ^ cs[index]);
            index++;
        } while (index < cs.length);
        requestMethod = new String(cs).intern();
    }

}
