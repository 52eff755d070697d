/*
 * Fallback connect strategy that StrategyFactory uses when no other case matches: it reports
 * auto-connect, password need and auto-retry as true and disconnect need as false, returns no
 * password, and leaves connecting to BaseConnectStrategy.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

public class DefaultConnectStrategy extends BaseConnectStrategy {

	private static String TAG = "DefaultConnectStrategy";

	public DefaultConnectStrategy(Context context, WifiManager wifiManager, ConnectResultListener listener, WifiNetwork wifiNetwork) {
		super(context, wifiManager, listener, wifiNetwork);
	}

	@Override
	public boolean isAutoConnect() {
		return true;
	}

	@Override
	public boolean isNeedPassword() {
		return true;
	}

	@Override
	public boolean isSupportAutoRetry() {
		return true;
	}

	@Override
	public boolean isNeedDisconnect() {
		return false;
	}

	@Override
	public String getPassword() {
		return null;
	}

	@Override
	public void connect() {
		super.connect();
	}

}
