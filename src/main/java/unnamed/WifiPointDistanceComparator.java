/*
 * Sorts WifiPointItems by distance in ascending order, nearest first. Equal distances compare as
 * 0, so Collections.sort keeps them in their original order.
 */
package unnamed;

import java.util.Comparator;

class WifiPointDistanceComparator implements Comparator
{
	final WifiListResultCallback owner;

	WifiPointDistanceComparator(WifiListResultCallback owner)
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
		
		if(first.distance > second.distance)
			result = 1;
		else
		if (first.distance < second.distance)
			result = -1;
		else
			result = 0;
		return result;
	}
}
