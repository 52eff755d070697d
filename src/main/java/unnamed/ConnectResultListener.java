/*
 * Callbacks reporting each phase of connecting a ConnectableAccessPoint, each with a success flag.
 */
package unnamed;

public interface ConnectResultListener {
	public void onCheckFinished(ConnectableAccessPoint ap, boolean success);
	public void onConnecting(ConnectableAccessPoint ap, boolean success);
	public void onConnected(ConnectableAccessPoint ap, boolean success);
	public void onDisconnected(ConnectableAccessPoint ap, boolean success);
}
