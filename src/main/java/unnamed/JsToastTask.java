/*
 * In debug builds, runJs posts this task, which shows a long toast with "callWebViewJs" and the
 * script it is about to evaluate, using the bridge's context; a null script prints as empty.
 */
package unnamed;

import android.widget.Toast;

class JsToastTask implements Runnable {
    final JsBridge bridge;
    final String js;

    JsToastTask(JsBridge jsBridge, String s) {
        super();
        this.bridge = jsBridge;
        this.js = s;
    }

    public void run() {
        Toast localToast = Toast.makeText(this.bridge.context, new StringBuilder().append("callWebViewJs").append(this.js == null ? "" : this.js).toString(), 1);
        localToast.show();
    }
}
