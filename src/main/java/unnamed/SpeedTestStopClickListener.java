/*
 * A click handler that starts a new test run. It clears the stop-requested and finished flags
 * before preparing the test, then loads the last speed with a false flag.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;

public class SpeedTestStopClickListener implements View.OnClickListener {

    final SpeedTestActivityNew activity;

    public SpeedTestStopClickListener(SpeedTestActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both flags must be cleared first, because SpeedSampleTask skips every tick while either
        // one is set.
        SpeedTestActivityNew.setStopRequested(false);
        SpeedTestActivityNew.setTestFinished(false);
        SpeedTestActivityNew.prepareTestFor(this.activity);
        SpeedTestActivityNew.loadLastSpeedFor(this.activity, false);
    }
}
