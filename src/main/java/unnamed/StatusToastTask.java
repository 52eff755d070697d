/*
 * In debug builds, getAppStatus posts this task, which shows a long toast with "getAppStatus" and
 * the JSON package list, using the bridge's context; null prints as empty.
 */
package unnamed;

import android.widget.Toast;

class StatusToastTask implements Runnable {
    final JsBridge bridge;
    final String pkgNames;

    StatusToastTask(JsBridge jsBridge, String s) {
        super();
        this.bridge = jsBridge;
        this.pkgNames = s;
    }

    public void run() {
        Toast localToast = Toast.makeText(this.bridge.context, new StringBuilder().append("getAppStatus").append(this.pkgNames == null ? "" : this.pkgNames).toString(), 1);
        localToast.show();
    }
}
