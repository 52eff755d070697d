package unnamed;

public interface ConnectResultListener {
	public void onConnectFailed(ConnectableAccessPoint ap, boolean migrationStatus);
	public void onConnecting(ConnectableAccessPoint ap, boolean migrationStatus);
	public void onConnected(ConnectableAccessPoint ap, boolean migrationStatus);
	public void onDisconnected(ConnectableAccessPoint ap, boolean migrationStatus);
}
