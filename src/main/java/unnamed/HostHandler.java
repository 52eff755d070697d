/*
 * Handler that passes messages with what equal to 12 to PreferenceManager.onNetworkUpdated,
 * handing over the message's WifiNetwork or null; all other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class HostHandler extends Handler {

    final PreferenceManager reference ;

    HostHandler(PreferenceManager manager0) {
        reference = manager0;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 12) {
            WifiNetwork network = null;
            if (null != msg.obj)
                network = (WifiNetwork) msg.obj;
            reference.onNetworkUpdated(network);
        }
    }
    
}
