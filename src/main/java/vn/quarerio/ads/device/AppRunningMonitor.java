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
        int off = 0;
        while(true) {
            while(true) {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                }

                off += 500;

                if(off >= delayInMill) {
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
