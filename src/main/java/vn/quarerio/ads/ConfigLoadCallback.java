/*
 * Load callback that passes the outcome of a load to QuareRio.reportStatus, as a success flag plus
 * a message from the decoded string table. Exceptions from the success report are caught and
 * dropped, while the failure report is not guarded.
 */
package vn.quarerio.ads;

import vn.quarerio.ads.loader.LoadCallback;

final class ConfigLoadCallback implements LoadCallback {
    @Override
    public void onDone() {
        try {
            QuareRio.reportStatus(true, strings[1]);
        } catch (Exception e) { }
    }
    @Override
    public void onFail(ErrorCode errorCode) {
        QuareRio.reportStatus(false, strings[0]);
    }

    private static final String[] strings;

    // Strings are stored XOR-encoded and decoded once at class load.
    static {
        String[] encoded = {"", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] cs = encoded[n].toCharArray();
            int index = 0;
            do {
                int key;
                // Each string is decoded on its own, with the same five-key cycle restarting at
                // index 0. For example, the character at index 7 of either string uses key 42,
                // because 7 % 5 is 2.
                switch (index % 5) {
                    case 0: key = 59; break;
                    case 1: key = 14; break;
                    case 2: key = 42; break;
                    case 3: key = 102; break;
                    default: key = 124; break;
                }
                cs[index] = (char) (key ^ cs[index]);
                index++;
            } while (index < cs.length);
            decoded[n] = new String(cs).intern();
        }
        strings = decoded;
    }

}
