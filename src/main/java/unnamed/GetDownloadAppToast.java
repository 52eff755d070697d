package unnamed;

import android.widget.Toast;

/** Debug builds: tells that the page asked for the list of downloaded apps (JsBridge.getDownloadApp). */
public class GetDownloadAppToast implements Runnable {
    final JsBridge bridge;

    public GetDownloadAppToast(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (bridge.context != null) {
            Toast.makeText(bridge.context, "getDownloadApp", Toast.LENGTH_SHORT).show();
        }
    }
}
