/*
 * Handler on which message 400 means collapse the floater; the touch listener posts it with a
 * delay and removes it, and hide removes it too.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class FloaterHandler extends Handler {
    final FloaterWindow owner;

    FloaterHandler(FloaterWindow owner){
        super();
        this.owner = owner;
    }
    
    public void handleMessage(Message message)
    {
        switch (message.what) {
	        case 400:
	            owner.collapse();
	            break;
            default:
                break;
        }
    }
}
