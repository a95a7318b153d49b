/*
 * Polls on its own thread every 500 ms to see whether DeviceUtils reports the app as running. As
 * soon as it does, it calls the listener once and stops; if the time budget delayInMill runs out
 * first, it stops silently.
 */
package vn.quarerio.ads.device;

import android.content.Context;

final class AppRunningMonitor extends Thread {

    final AppRunningListener appRunningListener;
    
    final long delayInMill;
    
    final Context context;
    
    AppRunningMonitor(long delayInMill, Context context, AppRunningListener appRunningListener) {
        this.delayInMill = delayInMill;
        this.context = context;
        this.appRunningListener = appRunningListener;
    }

    @Override
    public void run() {
        int elapsed = 0;
        while(true) {
            while(true) {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                }

                elapsed += 500;

                // The budget is checked before each poll, so with delayInMill 2000, polls happen
                // at 500, 1000 and 1500 ms; with 500 or less, no poll happens at all.
                if(elapsed >= delayInMill) {
                    return;
                }

                if(DeviceUtils.isAppRunning(context)) {
                    appRunningListener.onAppRunning();
                    return;
                }
            }

        }
    }

}
