/*
 * Ties location tracking on an AccessPointDetailFragment to WiFi state. DISABLED or IDLE stops it
 * through MapManager, and CONNECTED requests updates again. Every other WifiStateListener callback
 * does nothing.
 */
package unnamed;

import com.qihoo.freewifi.fragment.AccessPointDetailFragment;

public class DetailStateListener implements WifiStateListener {
    final AccessPointDetailFragment fragment;

    public DetailStateListener(AccessPointDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(WifiState state) {
        if (state == WifiState.DISABLED
                || state == WifiState.IDLE) {
            // MapManager is looked up with the fragment's activity, so the fragment must be
            // attached when a stop state arrives. States other than these three change nothing.
            MapManager.getInstance(this.fragment.getActivity()).stopLocation(this.fragment, true);
        } else if (state == WifiState.CONNECTED) {
            AccessPointDetailFragment.requestLocationUpdates(this.fragment, 2000L, this.fragment);
        }
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onScanFinished() {
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onConnectResult(WifiNetwork network, ConnectErrorInfo errorInfo) {
    }

    @Override
    public void onNetworkEvent(int networkId) {
    }
}
