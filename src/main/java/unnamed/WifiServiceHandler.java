/*
 * Handler for which message 360 makes the service update its floater from settings, while every
 * other message is ignored; NetworkReceiver removes pending 360 messages when the screen turns
 * off.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.service.WifiService;

public class WifiServiceHandler extends Handler {
    final WifiService service;

    public WifiServiceHandler(WifiService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 360:
                WifiService.updateFloaterFromSettings(service);
            default:
                return;
        }
    }
}
