/*
 * Reacts to wifi state changes for the map activity. On CONNECTED it requests a location if the
 * activity is visible. On DISABLED or IDLE it shows the wifi dialog. Other states and the
 * remaining callbacks are ignored.
 */
package unnamed;

import com.qihoo.freewifi.activity.MapActivity;

public class MapStateListener implements WifiStateListener {

    final MapActivity activity;

    public MapStateListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(WifiState state) {
        if (state == WifiState.CONNECTED) {
            // A connection while the map is hidden starts no location request.
            if (MapActivity.isVisible(this.activity)) {
                MapActivity.requestLocation(this.activity, 2000L, this.activity);
            }
        } else if (state == WifiState.DISABLED) {
            DialogHelper2.getInstance(this.activity).showWifiDialog(this.activity, true);
        } else if (state == WifiState.IDLE) {
            DialogHelper2.getInstance(this.activity).showWifiDialog(this.activity, true);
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
