/*
 * Runnable that writes one message to the debug log under the JavaScriptInterface_log tag, without
 * touching the bridge.
 */
package unnamed;

class JsLogTask implements Runnable {
    final JsBridge bridge;
    final String message;

    JsLogTask(JsBridge bridge, String str) {
        this.bridge = bridge;
        this.message = str;
    }

    @Override
    public void run() {
        Logger.debug("JavaScriptInterface_log", this.message);
    }
}
