/*
 * Static helpers around Android WifiConfiguration and WifiManager. They build an EAP network
 * configuration, read its identity back, find saved networks by SSID, check the connected SSID and
 * find the highest saved priority. Android reports SSIDs wrapped in double quotes, so quote and
 * unquote convert between that stored form and plain names. Enterprise settings are written and
 * read by reflection through PrefsUtil, with the path chosen by Build.VERSION.SDK_INT.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

public final class WifiUtils {

	private static boolean isHexKey() {
		String wepKey = null;
		for (int i = wepKey.length() - 1; i >= 0; --i) {
			char c = wepKey.charAt(i);
			if (((c < '0') || (c > '9')) && ((c < 'A') || (c > 'F'))
					&& ((c < 'a') || (c > 'f'))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Wraps s in double quotes unless it already starts and ends with one, e.g. CMCC becomes
	 * "CMCC". Null or empty input gives an empty string.
	 */
	private static String quote(String s) {
		if (TextUtils.isEmpty(s))
			return "";
		int len = s.length() - 1;
		if (len < 0)
			return s;
		if ((s.charAt(0) == '"') && (s.charAt(len) == '"')) {
			return s;
		}
		return '"' + s + '"';
	}

	public static WifiConfiguration createConfiguration(String ssid,
			String identity, String password) {
		WifiConfiguration config = new WifiConfiguration();
		// Stored quoted, the form that findConfiguration and unquote expect.
		config.SSID = quote(ssid);

		String type = "EAP";

		// Every allowed-set starts empty, so only the bits set below apply.
		config.allowedAuthAlgorithms.clear();
		config.allowedGroupCiphers.clear();
		config.allowedKeyManagement.clear();
		config.allowedPairwiseCiphers.clear();
		config.allowedProtocols.clear();

		if (TextUtils.isEmpty(type)) {
			type = "Open";
		}

		if (type.equals("WEP")) {
			String wepKey = null;
			if (!TextUtils.isEmpty(wepKey)) {
				int len = wepKey.length();
				if (((len == 10) || (len == 26) || (len == 58)) && (isHexKey())) {
					config.wepKeys[0] = wepKey;
				} else {
					config.wepKeys[0] = quote(wepKey);
				}
			}
			config.allowedAuthAlgorithms.set(0);
			config.allowedAuthAlgorithms.set(1);
			config.allowedKeyManagement.set(0);
			config.wepTxKeyIndex = 0;
		} else if (type.equals("PSK")) {
			String pskKey = null;
			if (!TextUtils.isEmpty(pskKey)) {
				if ((pskKey.length() == 64) && (isHexKey())) {
					config.preSharedKey = pskKey;
				} else {
					config.preSharedKey = quote(pskKey);
				}
			}
		} else if (type.equals("EAP")) {
			// Key management indices 2 and 3 are WPA_EAP and IEEE8021X in
			// WifiConfiguration.KeyMgmt.
			config.allowedKeyManagement.set(2);
			config.allowedKeyManagement.set(3);
		} else if (type.equals("Open")) {
			config.allowedKeyManagement.set(0);
		}

		// Below API 8 the enterprise fields take quoted values and phase 2 is fixed to MSCHAPV2.
		// From API 8 to 17, PEAP is set with unquoted identity and password.
		if (Build.VERSION.SDK_INT < 8) {
			if (!TextUtils.isEmpty(identity)) {
				setEnterpriseField(config, "identity", quote(identity));
			}

			if (!TextUtils.isEmpty(password)) {
				setEnterpriseField(config, "password", quote(password));
			}
			setEnterpriseField(config, "phase2", quote("auth=MSCHAPV2"));
		} else if (Build.VERSION.SDK_INT >= 18) {
			// PEAP (0) with MSCHAPV2 (3) as phase 2, set through reflection
			Object enterpriseConfig = PrefsUtil.getField(config, "enterpriseConfig");
			// If the field is missing, the configuration is returned with no enterprise settings.
			if (enterpriseConfig != null) {
				PrefsUtil.invokeMethod(enterpriseConfig, "setEapMethod", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(0)});
				PrefsUtil.invokeMethod(enterpriseConfig, "setIdentity", new Class[]{String.class}, new Object[]{identity});
				PrefsUtil.invokeMethod(enterpriseConfig, "setPassword", new Class[]{String.class}, new Object[]{password});
				PrefsUtil.invokeMethod(enterpriseConfig, "setPhase2Method", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(3)});
			}

		} else {
			setEnterpriseField(config, "eap", "PEAP");
			if (!TextUtils.isEmpty(identity)) {
				setEnterpriseField(config, "identity", identity);
			}
			if (!TextUtils.isEmpty(password)) {
				setEnterpriseField(config, "password", password);
			}
		}

		return config;
	}

	/**
	 * Returns the EAP identity, or null when it is absent. On API 18 and up it calls getIdentity
	 * on enterpriseConfig; on older levels it calls value() on the hidden identity field.
	 */
	public static String getIdentity(WifiConfiguration config) {
		if (Build.VERSION.SDK_INT >= 18) {
			Object enterpriseConfig = PrefsUtil.getField(config, "enterpriseConfig");
			if (enterpriseConfig != null) {

				Object identity = PrefsUtil.invokeMethod(enterpriseConfig, "getIdentity", null, null);
				if (identity != null) {
					new StringBuilder()
							.append("identity= ").append(identity);
					return identity.toString();
				}
			}
			return null;
		}

		Object identityField = PrefsUtil.getField(config, "identity");
		Object value = identityField != null ? PrefsUtil.invokeMethod(identityField, "value", null, null) : null;
		return value != null ? value.toString() : null;
	}

	public static String getConnectedSsid(ConnectivityManager connMgr,
			WifiManager wifiMgr) {
		// Network type 1 is ConnectivityManager.TYPE_WIFI. Only a connected Wi-Fi network yields a
		// name; otherwise the result is null.
		if (connMgr.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED) {
			WifiInfo info = wifiMgr.getConnectionInfo();
			if ((info != null) && (info.getSSID() != null)) {
				new StringBuilder().append
						(unquote(info.getSSID())).append
						(" connected.");
				// Returned without the surrounding quotes Android adds.
				return unquote(info.getSSID());
			}
		}
		return null;
	}

	/**
	 * Removes one pair of surrounding double quotes, e.g. "CMCC" becomes CMCC. Unquoted text is
	 * returned unchanged, and null or empty input gives an empty string.
	 */
	private static String unquote(String s) {
		if (TextUtils.isEmpty(s))
			return "";

		int len = s.length() - 1;
		if (s.charAt(0) == '"' && s.charAt(len) == '"') {
			return s.substring(1, len);
		}
		return s;
	}

	/**
	 * Returns the first saved network whose unquoted SSID equals ssid exactly. Returns null when
	 * none matches or the list is unavailable; ssid must not be null.
	 */
	public static WifiConfiguration findConfiguration(WifiManager mgr,
			String ssid) {
		List<WifiConfiguration> configs = mgr.getConfiguredNetworks();
		if (configs == null)
			return null;
		for (WifiConfiguration config : configs) {
			if (ssid.equals(unquote(config.SSID))) {
				return config;
			}
		}
		return null;
	}

	public static boolean isConnectedTo(ConnectivityManager mgr,
			WifiManager wifimgr, String ssid) {
		String connected = getConnectedSsid(mgr, wifimgr);
		// Trims the connected name but not ssid, and compares case-sensitively.
		return (connected != null) ? connected.trim().equals(ssid) : false;
	}

	/**
	 * Highest priority among saved networks other than ssid, never below 0. For example,
	 * priorities 3, 7 and 5 give 7, and an empty or null list gives 0. ssid is compared to
	 * item.SSID as stored, without unquoting.
	 */
	public static int getMaxPriority(WifiManager mgr, String ssid) {
		int max = 0;
		List<WifiConfiguration> items = mgr.getConfiguredNetworks();
		if (items == null)
			return max;
		for (WifiConfiguration item : items) {
			if (((ssid != null) && (ssid.equals(item.SSID)))
					|| (max >= item.priority))
				continue;
			max = item.priority;
		}
		return max;
	}

	// Pre-API-18 enterprise fields (WifiConfiguration.EnterpriseField) are hidden; set them by reflection.
	private static void setEnterpriseField(WifiConfiguration config, String name, String value) {
		Object field = PrefsUtil.getField(config, name);
		// A field that is absent is skipped silently, leaving the configuration unchanged.
		if (field != null) {
			PrefsUtil.invokeMethod(field, "setValue", new Class[]{String.class}, new Object[]{value});
		}
	}
}
