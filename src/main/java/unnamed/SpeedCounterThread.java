/*
 * A background thread that animates the speed-test needle from the sample index toward a target
 * level. It sends message 103 to the activity's UI handler once per step, with the step value in
 * arg1. Before stepping, it sets the sample index to the second-to-last level in the history, so
 * the animation starts from the previous level.
 */
package unnamed;

import android.os.Message;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;

public class SpeedCounterThread extends Thread {

    final SpeedTestActivityNew activity;
    final int target;

    public SpeedCounterThread(SpeedTestActivityNew activity, int target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run() {
        // With fewer than two history entries, the current sample index is kept as the start.
        if (SpeedTestActivityNew.getLevelHistory(this.activity).size() > 1) {
            SpeedTestActivityNew.setSampleIndex(
                    this.activity, SpeedTestActivityNew.getLevelHistory(
                            this.activity).get(SpeedTestActivityNew.getLevelHistory(this.activity).size() - 2));
        }

        // Step the needle one unit at a time towards the target, spread over about a second
        int k;
        Message msg;
        if (this.target >= SpeedTestActivityNew.getSampleIndex(this.activity)) {
            for (k = SpeedTestActivityNew.getSampleIndex(this.activity); k < this.target; ++k) {
                try {
                    // The start 0 and target 4 give a sleep of 1000 / 4 = 250 ms per step. This
                    // loop does not change the sample index, so the delay stays the same for every
                    // step.
                    int diff = this.target - SpeedTestActivityNew.getSampleIndex(this.activity);
                    if (diff != 0) {
                        Thread.sleep(1000 / Math.abs(diff));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                msg = SpeedTestActivityNew.getUiHandler(this.activity).obtainMessage(103);
                // Values run from the start up to target - 1, so the target itself is never sent
                // here.
                msg.arg1 = k;
                SpeedTestActivityNew.getUiHandler(this.activity).sendMessage(msg);
            }
        } else {
            // The downward case counts from the start down to target + 1. For example, 5 to 2
            // sends 5, 4 and 3, with 1000 / 3 = 333 ms sleeps.
            for (k = SpeedTestActivityNew.getSampleIndex(this.activity); k > this.target; --k) {
                try {
                    int diff = this.target - SpeedTestActivityNew.getSampleIndex(this.activity);
                    if (diff != 0) {
                        Thread.sleep(1000 / Math.abs(diff));
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                msg = SpeedTestActivityNew.getUiHandler(this.activity).obtainMessage(103);
                msg.arg1 = k;
                SpeedTestActivityNew.getUiHandler(this.activity).sendMessage(msg);
            }
        }
    }
}
