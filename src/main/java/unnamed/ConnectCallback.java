/*
 * Callbacks for connection resets, state changes and errors with their details.
 */
package unnamed;

public interface ConnectCallback {

	void onReset();
	void onConnectionStateChanged(WifiState wifiState);
	void onConnectError(WifiNetwork wifiInfo, ConnectErrorInfo errorCode);
	void onStateChanged(int state);
	
}
