/*
 * Reports the outcome of the user-config request to the debug log only. Success logs a fixed line,
 * and failure logs the error code and message.
 */
package unnamed;

import com.qihoo.freewifi.activity.MainActivity;

public class UserConfigCallback implements ApiCallback {
    final MainActivity activity;

    public UserConfigCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        CallerLog.debug("MainActivity", "getUserConfig success");
    }

    @Override
    public void onError(int errno, String errmsg) {
        CallerLog.debug("MainActivity", "getUserConfig errno : " + errno + " errmsg : " + errmsg);
    }
}
