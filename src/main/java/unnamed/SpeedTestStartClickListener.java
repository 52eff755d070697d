/*
 * A click handler that ends a running speed test and returns the screen to its idle state. It
 * marks the test finished and stops it, then swaps the stop button for the start button. It hides
 * the speed and joke views, shows the status text and start prompt, and zeroes the pointer.
 * Finally it clears both histories, resets the speed, byte, sample and tick counters, and shuts
 * the executor down.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;

public class SpeedTestStartClickListener implements View.OnClickListener {

    final SpeedTestActivityNew activity;

    public SpeedTestStartClickListener(SpeedTestActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The finished flag is set first, so any later SpeedSampleTask tick returns without
        // sampling.
        SpeedTestActivityNew.setTestFinished(true);
        SpeedTestActivityNew.stopTestFor(this.activity);
        SpeedTestActivityNew.getStopButton(this.activity).setVisibility(View.GONE);
        SpeedTestActivityNew.getStartButton(this.activity).setVisibility(View.VISIBLE);
        SpeedTestActivityNew.getSpeedView(this.activity).setVisibility(View.INVISIBLE);
        SpeedTestActivityNew.getDescView(this.activity).setText("点蓝色按钮开始测速");
        SpeedTestActivityNew.getJokeView(this.activity).setVisibility(View.GONE);
        SpeedTestActivityNew.getStatusView(this.activity).setVisibility(View.VISIBLE);
        SpeedTestActivityNew.getStatusView(this.activity).setText(SpeedTestActivityNew.getStatusText(this.activity));
        SpeedTestActivityNew.getPointer(this.activity).setsecondSweepAngle(0.0F);
        SpeedTestActivityNew.getPointer(this.activity).setRotate(0.0F);
        SpeedTestActivityNew.getLevelHistory(this.activity).clear();
        SpeedTestActivityNew.getByteHistory(this.activity).clear();
        SpeedTestActivityNew.setSpeedBytes(this.activity, -1L);
        SpeedTestActivityNew.setLastTotalBytes(this.activity, -1L);
        SpeedTestActivityNew.setSampleIndex(this.activity, 0);
        SpeedTestActivityNew.setTickIndex(this.activity, 0);
        // shutdownNow attempts to interrupt running tasks and drops queued ones. The executor
        // accepts no new work after this.
        SpeedTestActivityNew.getExecutor(this.activity).shutdownNow();
    }
}
