package unnamed;

import android.widget.Toast;

/**
 * Runnable that shows a caller-supplied message as a long toast in the bridge's context.
 */
class ToastMessage implements Runnable {
    final JsBridge bridge;
    final String message;

    ToastMessage(JsBridge bridge, String str) {
        this.bridge = bridge;
        this.message = str;
    }

    @Override
    public void run() {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.bridge.context, this.message, 1).show();
    }
}
