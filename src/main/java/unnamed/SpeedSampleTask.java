/*
 * A timer task that drives one round of the speed test and does nothing once the test is finished
 * or stopped. Until the tick index reaches the timeout, each tick measures the speed and records
 * its level, plus the byte value when the level is nonzero. It then runs sampling for that level
 * and advances the tick index. At the timeout it signals stop and cancels the sample timer. It
 * then averages the byte history, records and samples the average's level, posts message 102 with
 * the average, and resets the tick index.
 */
package unnamed;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;

import java.util.TimerTask;

public class SpeedSampleTask extends TimerTask {

    final SpeedTestActivityNew activity;

    public SpeedSampleTask(SpeedTestActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!SpeedTestActivityNew.isTestFinished() && !SpeedTestActivityNew.isStopRequested()) {
            // The tick index counts sampling ticks in this round. With a timeout of 10, ticks 0 to
            // 9 sample and the next call ends the round.
            if (SpeedTestActivityNew.getTickIndex(this.activity) >= SpeedTestActivityNew.getTimeoutSeconds(this.activity)) {
                SpeedTestActivityNew.signalStopFor(this.activity);
                SpeedTestActivityNew.getSampleTimer(this.activity).cancel();
                long total = 0;

                // Average only the positive samples over the whole sample count
                for (int i = 0; i < SpeedTestActivityNew.getByteHistory(this.activity).size(); ++i) {
                    if (SpeedTestActivityNew.getByteHistory(this.activity).get(i) > 0L) {
                        total += SpeedTestActivityNew.getByteHistory(this.activity).get(i);
                    }
                }

                long avg;
                // An empty history gives 0 instead of dividing by zero.
                if (SpeedTestActivityNew.getByteHistory(this.activity).size() != 0) {
                    // A history of 100, 200 and 300 gives 600 / 3 = 200.
                    avg = (int) (total / SpeedTestActivityNew.getByteHistory(this.activity).size());
                } else {
                    avg = 0L;
                }

                // A zero average adds no level and skips sampling, but message 102 is still sent
                // with 0.
                if (avg != 0L) {
                    int level = SpeedTestActivityNew.speedLevelOf(this.activity, avg);
                    SpeedTestActivityNew.getLevelHistory(this.activity).add(level);
                    SpeedTestActivityNew.runSamplingFor(this.activity, level);
                }

                SpeedTestActivityNew.getUiHandler(this.activity).sendMessage(SpeedTestActivityNew.getUiHandler(this.activity).obtainMessage(102, avg));
                SpeedTestActivityNew.setTickIndex(this.activity, 0);
            } else {
                long val = SpeedTestActivityNew.computeSpeedFor(this.activity);
                int level = SpeedTestActivityNew.speedLevelOf(this.activity, val);
                // Only readings with a nonzero level enter the byte history, so level-0 ticks
                // never reach the average.
                if (level != 0) {
                    SpeedTestActivityNew.getByteHistory(this.activity).add(val);
                }

                SpeedTestActivityNew.getLevelHistory(this.activity).add(level);
                SpeedTestActivityNew.runSamplingFor(this.activity, level);
                SpeedTestActivityNew.postIncrementTickIndex(this.activity);
            }

        }
    }
}
