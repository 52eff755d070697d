/*
 * Wraps one access point's data for the map: its marker, a security icon looked up from the SSID,
 * a type set to SAVED_PWD, and its distance, computed once at construction.
 */
package unnamed;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.qihoo.freewifi.activity.MapActivity;

public class WifiPointItem {
    public WifiInfo3 wifiData;
    public Marker marker;
    public SecurityType icon;
    WifiPointType type;
    int distance;
    final MapActivity activity;

    public WifiPointItem(MapActivity activity, WifiInfo3 wifiData) {
        this.activity = activity;
        this.wifiData = wifiData;

        type = WifiPointType.SAVED_PWD;
        icon = IconManager.fromSsid(wifiData.ssid);
        distance = calculateDistance();
    }

    private int calculateDistance() {
        if (activity.lastLocation == null || wifiData == null)
            return 0;

        LatLng p1 = new LatLng(activity.lastLocation.getLatitude(), activity.lastLocation.getLongitude());
        LatLng p2 = new LatLng(CommonUtil.parseDouble(wifiData.latitude), CommonUtil.parseDouble(wifiData.longitude));

        // The map library's straight-line distance in metres, truncated to a whole number; it is 0
        // while no location is known.
        return (int) (AMapUtils.calculateLineDistance(p1, p2));
    }

    public String formatDistance() {
        // From 10000 up the distance is shown in whole km, e.g. 12345 gives "12km"; below that it
        // is shown in m, e.g. 9999 gives "9999m".
        if (distance >= 10000)
            return (distance / 1000) + "km";
        return distance + "m";
    }
}
