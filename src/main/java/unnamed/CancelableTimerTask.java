/*
 * One-shot timer task that runs the bridge's JavaScript for an app name, then cancels its own
 * timer and removes its id from the bridge's timer collection.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

class CancelableTimerTask extends TimerTask {
    final JsBridge bridge;
    final String appName;
    final Timer timer;
    final int taskId;

    CancelableTimerTask(JsBridge bridge, String appName, Timer timer, int id) {
        this.bridge = bridge;
        this.appName = appName;
        this.timer = timer;
        this.taskId = id;
    }

    @Override
    public void run() {
        JsBridge.runJsOn(this.bridge, this.appName);
        // Cancelling here ends this Timer, so nothing else scheduled on it runs.
        this.timer.cancel();
        if (this.bridge.timers != null) {
            // Boxing the id makes remove match it as a key or element, never as a list position.
            this.bridge.timers.remove(Integer.valueOf(this.taskId));
        }
    }
}
