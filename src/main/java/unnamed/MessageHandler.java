/*
 * Dispatches the owner's UI messages on the given looper. What 4 shows msg.obj as a long toast, 5,
 * 6 and 7 show the take-card, login and offline dialogs, and any other value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageHandler extends Handler {
    final ChinaMobileConnectStrategy owner;

    MessageHandler(ChinaMobileConnectStrategy owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                // String.valueOf turns a null obj into the text null rather than throwing.
                CommonUtil.showLongToast(owner.context, String.valueOf(msg.obj));
                break;
            case 5:
                owner.showTakeCardDialog(owner.context);
                break;
            case 6:
                owner.showLoginDialog(owner.context);
                break;
            case 7:
                owner.showOfflineDialog(owner.context);
                break;
            default:
                break;
        }
    }
}
