/*
 * Runnable that shows the fixed text installApp as a toast.
 */
package unnamed;

import android.widget.Toast;

class InstallAppHint implements Runnable {
    final JsBridge bridge;

    InstallAppHint(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        // Duration 1 is Toast.LENGTH_LONG, and no app name is appended.
        Toast.makeText(this.bridge.context, "installApp", 1).show();
    }
}
