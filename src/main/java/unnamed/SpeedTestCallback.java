/*
 * Handles the speed-test config request. A successful reply's data is saved through PackageConfig.
 * On success or error alike, the test is prepared when the finish flag was set.
 */
package unnamed;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;

public class SpeedTestCallback implements ApiCallback {

    final SpeedTestActivityNew activity;
    /**
     * When this is false, the callback only saves the config and never prepares the test.
     */
    final boolean finishWhenDone;

    public SpeedTestCallback(SpeedTestActivityNew activity, boolean finishWhenDone) {
        this.activity = activity;
        this.finishWhenDone = finishWhenDone;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (response.isSuccess() && response.data != null) {
            PackageConfig.getInstance().saveConfig(response.data.toString());
        }
        if (this.finishWhenDone) {
            SpeedTestActivityNew.prepareTestFor(this.activity);
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        if (this.finishWhenDone) {
            SpeedTestActivityNew.prepareTestFor(this.activity);
        }
    }
}
