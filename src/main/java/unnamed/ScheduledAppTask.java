/*
 * Timer task that runs the bridge's JavaScript for one app name each time it fires and leaves its
 * timer running, so a repeating schedule keeps firing it.
 */
package unnamed;

import java.util.TimerTask;

class ScheduledAppTask extends TimerTask {
    final JsBridge bridge;
    final String appName;

    ScheduledAppTask(JsBridge bridge, String appName) {
        this.bridge = bridge;
        this.appName = appName;
    }

    @Override
    public void run() {
        JsBridge.runJsOn(this.bridge, this.appName);
    }
}
