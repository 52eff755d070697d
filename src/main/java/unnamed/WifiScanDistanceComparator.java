/*
 * Orders WifiPointItems by distance, nearest first, the same order as WifiPointDistanceComparator.
 * Ties return 0, so the stable Collections.sort keeps their list order.
 */
package unnamed;

import java.util.Comparator;

class WifiScanDistanceComparator implements Comparator
{
	final WifiScanCallback owner;

	WifiScanDistanceComparator(WifiScanCallback owner)
	{
		this.owner = owner;
	}

	public int compare(Object first, Object second)
	{
		return compareDistance((WifiPointItem)first, (WifiPointItem)second);
	}

	public int compareDistance(WifiPointItem first, WifiPointItem second)
	{
		int result;

		if (((WifiPointItem)first).distance > second.distance)
			result = 1;
		else if (first.distance < second.distance)
			result = -1;
		else
			result = 0;
		return result;
	}
}
