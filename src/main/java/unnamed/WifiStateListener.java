/*
 * Receives WifiConnectionManager's events on its handler's thread. onReady also fires when a
 * listener is added after a service is attached.
 */
package unnamed;

public interface WifiStateListener
{
    void onNetworkEvent(int reason);

    void onConnectResult(WifiNetwork accessPoint, ConnectErrorInfo error);

    void onScanFinished();

    void onConnecting();

    void onStateChanged(WifiState state);

    void onReady();
}
