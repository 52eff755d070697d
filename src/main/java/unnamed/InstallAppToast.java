/*
 * Runnable that shows a long toast in the bridge's context reading installApp followed by the app
 * name.
 */
package unnamed;

import android.widget.Toast;

class InstallAppToast implements Runnable {
    final JsBridge bridge;
    final String appName;

    InstallAppToast(JsBridge bridge, String str) {
        this.bridge = bridge;
        this.appName = str;
    }

    @Override
    public void run() {
        // A null name becomes an empty string rather than the text null; duration 1 is
        // Toast.LENGTH_LONG.
        Toast.makeText(this.bridge.context, new StringBuilder("installApp").append(this.appName == null ? "" : this.appName).toString(), 1).show();
    }
}
