/*
 * Looper-side dispatcher for LoginDispatcher results. what 0 delivers a TokenInfo, 1 an error, 2 a
 * token string through TokenListener, 11 the finish signal, and 12 a failure. Any payload that is
 * not a String is reduced to a null message, and any other what value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ResultHandler extends Handler {
    final LoginDispatcher owner;

    ResultHandler(LoginDispatcher acMgr, Looper looper) {
        super(looper);
        this.owner = acMgr;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.owner.listener.onTokenInfo((TokenInfo) message.obj);
                break;
            case 1:
                String errMsg = null;
                if (message.obj != null && (message.obj instanceof String)) {
                    errMsg = (String) message.obj;
                }
                this.owner.listener.onError(message.arg1, message.arg2, errMsg);
                break;
            // what 2 requires the owner's listener to also implement TokenListener; otherwise the
            // cast throws a ClassCastException on the looper thread.
            case 2:
                String token = null;
                if (message.obj != null && (message.obj instanceof String)) {
                    token = (String) message.obj;
                }
                ((TokenListener) this.owner.listener).onToken(token);
                break;
            // Here what 11 means finish, unlike MailLoginHandler, where 11 calls onStart; code
            // that posts to these handlers must use the owner's own mapping.
            case 11:
                this.owner.listener.onFinish();
                break;
            case 12:
                String msg = null;
                if (message.obj != null && (message.obj instanceof String)) {
                    msg = (String) message.obj;
                }
                this.owner.listener.onFailure(message.arg1, message.arg2, msg);
                break;
        }
        super.handleMessage(message);
    }
}
