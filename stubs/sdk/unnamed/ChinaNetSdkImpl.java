// Stand-in for the ChinaNet (China Telecom) Wi-Fi authentication SDK, whose account server can't be had here; not the real SDK.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The ChinaNet SDK without its account server: it never gets a time card, so every
 * connect fails with the SDK's "login failed" code 10002, and a disconnect fails too,
 * as it logged nothing off.
 */
public class ChinaNetSdkImpl extends ChinaNetSdk {

    public static final int ERROR_LOGIN_FAILED = 10002;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SdkListener listener;

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void init(Context context, SdkListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
    }

    @Override
    public void connect(String deviceId, String phone, final String ssid, Double longitude, Double latitude) {
        final SdkListener l = listener;
        if (l == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onConnectFail(ERROR_LOGIN_FAILED, "", "ChinaNet authentication is not available");
            }
        });
    }

    @Override
    public void disconnect() {
        final SdkListener l = listener;
        if (l == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onDisconnectResult(false);
            }
        });
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
