/*
 * Runnable that shows a long toast in the bridge's context reading isInstalled followed by the app
 * name.
 */
package unnamed;

import android.widget.Toast;

class IsInstalledToast implements Runnable {
    final JsBridge bridge;
    final String appName;

    IsInstalledToast(JsBridge bridge, String str) {
        this.bridge = bridge;
        this.appName = str;
    }

    @Override
    public void run() {
        // A null name becomes an empty string rather than the text null; duration 1 is
        // Toast.LENGTH_LONG.
        Toast.makeText(this.bridge.context, new StringBuilder("isInstalled").append(this.appName == null ? "" : this.appName).toString(), 1).show();
    }
}
