/*
 * Broadcast receiver that turns interstitial ad events into AdsListener calls for one
 * InterstitialAds instance. It accepts only intents whose action is a decoded prefix joined to
 * that ad's timestamp. From such an intent it reads an event name out of the extras. It then
 * compares that name in turn against decoded names for the closed, opened and left-application
 * events. A closed event also unregisters the ad after the listener is notified.
 */
package vn.quarerio.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InterstitialReceiver extends BroadcastReceiver {
    final InterstitialAds ads;

    InterstitialReceiver(InterstitialAds ads) {
        this.ads = ads;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int flag = QuareRio.flag;
        // Appending this ad's timestamp ties the expected action to this one ad, so broadcasts
        // whose action carries a different timestamp are ignored.
        String name = strings[4] + InterstitialAds.getTimestamp(ads);

        if (flag == 0) {
            try {
                if (name.equals(intent.getAction())) {
                    // From here on, name holds the event name taken from the extras instead of the
                    // action string.
                    name = intent.getExtras().getString(strings[0]);
                } else {
                    return;
                }
            } catch (IllegalStateException ex) {
                throw ex;
            }
        }

        // Each check recomputes matches against the next decoded name, so the tests run in a fixed
        // order: closed, then opened, then left application.
        boolean matches = strings[2].equals(name);
        if (flag == 0) {
            if (matches) {
                try {
                    if (InterstitialAds.getAdsListener(ads) != null) {
                        InterstitialAds.getAdsListener(ads).onAdsClosed(ads);
                        // Unregistering happens inside the listener check, so it is skipped when
                        // no listener is set.
                        InterstitialAds.unregister(ads);
                    }
                } catch (IllegalStateException ex) {
                    throw ex;
                }
            }
            matches = strings[1].equals(name);
        }
        if (flag == 0) {
            if (matches) {
                try {
                    if (InterstitialAds.getAdsListener(ads) != null) {
                        InterstitialAds.getAdsListener(ads).onAdsOpened(ads);
                    }
                } catch (IllegalStateException ex) {
                    throw ex;
                }
            }
            matches = strings[3].equals(name);
        }
        if (matches) {
            try {
                AdsListener listener = InterstitialAds.getAdsListener(ads);
                // When the flag is zero, a missing listener ends handling without a call.
                if (flag == 0) {
                    if (listener == null) {
                        return;
                    }
                    listener = InterstitialAds.getAdsListener(ads);
                }
                listener.onLeaveApplication(ads);
            } catch (IllegalStateException ex) {
                throw ex;
            }
        }
    }

    private static final String[] strings;

    // Strings are stored XOR-encoded and decoded once at class load.
    static {
        String[] encoded = {"", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] cs = encoded[n].toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 5) {
                    case 0: key = 48; break;
                    case 1: key = 72; break;
                    case 2: key = 12; break;
                    case 3: key = 42; break;
                    default: key = 1; break;
                }
                cs[index] = (char) (key ^ cs[index]);
                index++;
            } while (index < cs.length);
            decoded[n] = new String(cs).intern();
        }
        strings = decoded;
    }

}
