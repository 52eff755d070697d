/*
 * Runnable that shows a long toast reading lookMore followed by an app name and a detail string.
 */
package unnamed;

import android.widget.Toast;

class LookMoreToast implements Runnable {
    final JsBridge bridge;
    final String appName;
    final String detail;

    LookMoreToast(JsBridge bridge, String str, String str2) {
        this.bridge = bridge;
        this.appName = str;
        this.detail = str2;
    }

    @Override
    public void run() {
        // Each part falls back to an empty string when null; for example name Maps with null
        // detail gives lookMoreMaps.
        Toast.makeText(this.bridge.context, new StringBuilder("lookMore").append(this.appName == null ? "" : this.appName).append(this.detail == null ? "" : this.detail).toString(), 1).show();
    }
}
