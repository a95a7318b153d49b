package vn.quarerio.ads;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import vn.quarerio.ads.device.AdConfig;
import vn.quarerio.ads.receiver.CustomActionReceiver;
import vn.quarerio.ads.receiver.PackageReceiver;

public class AdsService extends Service {

    private final PackageReceiver packageReceiver = new PackageReceiver();
    private final CustomActionReceiver customReceiver = new CustomActionReceiver();
    private boolean registered = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceivers();
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int flowFlag = QuareRio.flowFlag;
        AdConfig.log(strings[4]);
        if (flowFlag != 0)
            return registered ? Service.START_STICKY : Service.START_STICKY_COMPATIBILITY;
        if (!registered) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                startForeground(6677028, new Notification());
                onStart(intent, startId);
            }
            registerReceivers();
            registered = true;
        }
        return Service.START_STICKY;
    }

    private void registerReceivers() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(strings[5]);
            intentFilter.addAction(strings[7]);
            intentFilter.addAction(strings[9]);
            intentFilter.addDataScheme(strings[6]);
            registerReceiver(packageReceiver, intentFilter);
            IntentFilter filter = new IntentFilter(getPackageName() + strings[8]);
            registerReceiver(customReceiver, filter);
        } catch (Exception ignored) {
        }
    }

    private void unregisterReceivers() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(strings[2]);
            intentFilter.addAction(strings[0]);
            intentFilter.addAction(strings[3]);
            intentFilter.addDataScheme(strings[1]);
            unregisterReceiver(packageReceiver);
            unregisterReceiver(customReceiver);
        } catch (Exception ignored) {
        }
    }

    private static final String[] strings;

    static {
        String[] encoded = {"", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] charArray = encoded[index].toCharArray();
            int position = 0;
            // XOR every character with a five-value repeating key
            do {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 38;
                        break;
                    case 1:
                        key = 101;
                        break;
                    case 2:
                        key = 50;
                        break;
                    case 3:
                        key = 30;
                        break;
                    default:
                        key = 95;
                        break;
                }
                charArray[position] = (char) (key ^ charArray[position]);
                position++;
            } while (position < charArray.length);
            decoded[index] = new String(charArray).intern();
        }
        strings = decoded;
    }
}
