/*
 * Picks a ConnectableAccessPoint strategy for a network. The security type from
 * IconManager.fromConnection selects one of three dedicated strategies; otherwise a state info
 * equal to IconManager.SHUREN selects TreeBearConnectStrategy, and anything else gets
 * DefaultConnectStrategy.
 */
package unnamed;

public class StrategyFactory {
	public static ConnectableAccessPoint createStrategy(WifiConnectManager wifiConnectManager, ConnectResultListener listener, WifiNetwork wifiNetwork) {
		ConnectableAccessPoint result = null;
		SecurityType securityType = IconManager.fromConnection(wifiNetwork);
		// Compared with ==, so fromConnection must return these exact constant instances; the
		// checks run in order and the first match wins.
		if (securityType == IconManager.CHINA_TELECOM) {
			// 如果是WEP类型
			result = new WepConnectStrategy(wifiConnectManager.context, wifiConnectManager.getWifiManager(), listener, wifiNetwork);
		} else if (securityType == IconManager.CHINA_MOBILE) {
			// 如果是中国移动
			result = new ChinaMobileConnectStrategy(wifiConnectManager.context, wifiConnectManager.getWifiManager(), listener, wifiNetwork);
		} else if (securityType == IconManager.CHINA_UNICOM) {
			// 如果是WPA类型
			result = new WpaConnectStrategy(wifiConnectManager.context, wifiConnectManager.getWifiManager(), listener, wifiNetwork);
		} else if (IconManager.SHUREN.equals(wifiNetwork.getStateInfo())) {
			result = new TreeBearConnectStrategy(wifiConnectManager.context, wifiConnectManager.getWifiManager(), listener, wifiNetwork);
		} else {
			// 常用连接
			result = new DefaultConnectStrategy(wifiConnectManager.context, wifiConnectManager.getWifiManager(), listener, wifiNetwork);
		}
		return result;
	}
}
