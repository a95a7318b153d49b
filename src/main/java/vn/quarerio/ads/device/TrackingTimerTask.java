/*
 * Timer task that calls QuareRioApi.sendTrackingInfo on each run and logs an IOException at SEVERE
 * under QuareRioApi's logger; unchecked exceptions are not caught and escape to the timer.
 */
package vn.quarerio.ads.device;

import java.io.IOException;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

final class TrackingTimerTask extends TimerTask {

    final QuareRioApi quareRioApi;
    TrackingTimerTask(QuareRioApi quareRioApi) {
        this.quareRioApi = quareRioApi;
    }

    @Override
    public void run() {
        try {
            quareRioApi.sendTrackingInfo();
        } catch (IOException e) {
            Logger.getLogger(QuareRioApi.class.getName()).log(Level.SEVERE, null, e);
        }
    }
}
