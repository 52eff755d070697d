/*
 * When run, writes the current speed into the speed view. The stored byte speed is cast to float,
 * formatted by CommonUtil.formatSpeed, and wrapped by the activity's speed text.
 */
package unnamed;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;

public class SpeedTextUpdateTask implements Runnable {

    final SpeedTestActivityNew activity;

    public SpeedTextUpdateTask(SpeedTestActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SpeedTestActivityNew.getSpeedView(this.activity).setText(
                SpeedTestActivityNew.getSpeedText(
                        this.activity, CommonUtil.formatSpeed((float) SpeedTestActivityNew.getSpeedBytes(this.activity))));
    }
}
