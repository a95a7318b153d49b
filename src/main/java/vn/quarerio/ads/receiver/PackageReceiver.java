package vn.quarerio.ads.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import vn.quarerio.ads.device.QuareRioApi;

/** Sends the tracking request of a package that was installed. */
public class PackageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() != null) {
            // Package broadcasts carry "package:<name>", so the scheme-specific part is the
            // package name.
            QuareRioApi.getQuareRioAPI(context).trackInstall(intent.getData().getSchemeSpecificPart());
        }
    }
}
