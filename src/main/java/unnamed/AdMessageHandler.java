/*
 * Runs on the main activity's handler and reacts only to message code 100, which carries an ad
 * image and link in its bundle. It passes both values to the connect fragment's showAd.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.activity.MainActivity;

public class AdMessageHandler extends Handler {

    final MainActivity activity;

    public AdMessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // MainMessageCallback is the sender of code 100. Every other code falls through and
            // does nothing.
            case 100:
                Bundle data = msg.getData();
                String img = data.getString("img");
                String url = data.getString("url");
                this.activity.getConnectFragment().showAd(img, url);
                break;
            default:
                break;
        }
    }
}
