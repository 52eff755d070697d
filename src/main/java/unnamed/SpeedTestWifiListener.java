/*
 * Ends the speed test when wifi leaves the connected state. Any state other than CONNECTED shows a
 * short toast, stops the test and finishes the activity. The other wifi callbacks do nothing.
 */
package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.activity.SpeedTestActivityNew;

public class SpeedTestWifiListener implements WifiStateListener {

    final SpeedTestActivityNew activity;

    public SpeedTestWifiListener(SpeedTestActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(WifiState state) {
        // Every state except CONNECTED aborts the test, not only DISABLED.
        if (state != WifiState.CONNECTED) {
            Toast.makeText(this.activity, "WiFi已断开", Toast.LENGTH_SHORT).show();
            SpeedTestActivityNew.stopTestFor(this.activity);
            this.activity.finish();
        }
    }

    @Override
    public void onNetworkEvent(int event) {
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onScanFinished() {
    }

    @Override
    public void onConnectResult(WifiNetwork network, ConnectErrorInfo errorInfo) {
    }
}
