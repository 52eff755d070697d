/*
 * Handler bound to the given looper; the banner posts its delayed dismiss through it, and every
 * message it receives is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class NotifyHandler extends Handler {
    final NotifyBanner owner;

    NotifyHandler(NotifyBanner owner, Looper looper){
        super(looper);
        this.owner = owner;
    }
    
    public void handleMessage(Message message)
    {
        switch (message.what) {
            default:
                break;
        }
    }
}
