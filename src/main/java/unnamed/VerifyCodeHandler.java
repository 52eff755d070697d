/*
 * Delivers VerifyCodeManager results on the looper thread: what 0 calls onStart to signal success,
 * and what 1 calls onError with its category and code. Any payload that is not a String becomes a
 * null message, so the ErrorResponse sent with a success is not forwarded.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class VerifyCodeHandler extends Handler {
    final VerifyCodeManager owner;

    VerifyCodeHandler(VerifyCodeManager acMgr, Looper looper) {
        super(looper);
        owner = acMgr;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.listener.onStart();
                break;
            case 1:
                String str = null;
                if (msg.obj != null && (msg.obj instanceof String)) {
                    str = (String) msg.obj;
                }
                owner.listener.onError(msg.arg1, msg.arg2, str);
                break;
        }
        super.handleMessage(msg);
    }
}
