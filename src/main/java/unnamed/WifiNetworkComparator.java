/*
 * Default list order: priority first, then higher score, stronger RSSI, then SSID ignoring case.
 */
package unnamed;

import java.util.Comparator;

class WifiNetworkComparator implements Comparator {
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((WifiNetwork) lhs, (WifiNetwork) rhs);
	}

	public int compareItems(WifiNetwork lhs, WifiNetwork rhs) {
		int i = rhs.priority == lhs.priority ? rhs.score - lhs.score : rhs.priority ? 1 : -1;
		if (i != 0) {
			return i;
		}

		// rhs minus lhs puts the stronger RSSI first; lhs -50 against rhs -70 gives -20.
		i = WifiNetwork.subtract(rhs.rssi, lhs.rssi);
		if (i != 0) {
			return i;
		}

		return lhs.ssid.compareToIgnoreCase(rhs.ssid);
	}
}
