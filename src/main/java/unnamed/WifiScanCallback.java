/*
 * Rebuilds the map's point list from a list of access points. It destroys the old markers, makes
 * one WifiPointItem per entry, sorts them nearest first and draws the markers. The refresh button
 * and loading view are reset first, and each path clears the fetching flag.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MapActivity;

import java.util.ArrayList;
import java.util.Collections;

public class WifiScanCallback implements WifiListCallback
{
    final MapActivity activity;

    public WifiScanCallback(MapActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public void onListLoaded(ArrayList<WifiInfo3> wifiList)
    {
        MapActivity.getRefreshButton(activity).setEnabled(true);
        MapActivity.getLoadingView(activity).setVisibility(View.GONE);

        // An empty list keeps the current points and markers on the map.
        if (wifiList.size() <= 0) {
        	MapActivity.setFetching(activity, false);
        	return;
        }

        // Markers are destroyed before the list is cleared; otherwise they would stay drawn.
        for (WifiPointItem item : activity.freeAps) {
			if (item.marker != null)
				item.marker.destroy();
		}
		activity.freeAps.clear();
        
        for (int i = 0; i < wifiList.size(); i++) {
            WifiInfo3 wifi = wifiList.get(i);
            WifiPointItem item = new WifiPointItem(activity, wifi);
            activity.freeAps.add(item);
        }
        Collections.sort(activity.freeAps, new WifiScanDistanceComparator(this));

        MapActivity.getRefreshButton(activity).setEnabled(true);
        MapActivity.renderMarkers(activity);
        MapActivity.setFetching(activity, false);
    }

    @Override
    public void onListFailed(String errmsg)
    {
    	MapActivity.getLoadingView(activity).setVisibility(View.GONE);
    	MapActivity.getRefreshButton(activity).setEnabled(true);
        MapActivity.setFetching(activity, false);
    }
}
