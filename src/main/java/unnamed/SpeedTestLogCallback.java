/*
 * Callback for a speed result upload that only writes debug log lines. It logs one line on success
 * and one with the error number and message on failure; nothing is retried or shown.
 */
package unnamed;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;

public class SpeedTestLogCallback implements ApiCallback {

    final SpeedTestActivityNew activity;

    public SpeedTestLogCallback(SpeedTestActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        CallerLog.debug("SpeedTestActivityNew", "WiFiSpeed onSuccess");
    }

    @Override
    public void onError(int errno, String errmsg) {
        CallerLog.debug("SpeedTestActivityNew", "WiFiSpeed onError errno = " + errno + " errmsg = " + errmsg);
    }
}
