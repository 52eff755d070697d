/*
 * Callbacks for Wi-Fi state, connection results, connect and disconnect events, and changes of
 * WifiState.
 */
package unnamed;

public interface WifiEventListener {

    public void onWifiState(int newState);

    public void onConnectResult(WifiNetwork target,
            ConnectErrorInfo connectError);

    public void onConnected();

    public void onDisconnected();

    public void onStateChanged(WifiState newState);

}
