/*
 * Turns a server list of access points into the map's point list. It parses the response's JSON
 * array, destroys the old markers, builds one WifiPointItem per object entry, sorts them nearest
 * first and draws the markers. The refresh button is re-enabled and the loading view hidden before
 * any outcome is handled.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MapActivity;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WifiListResultCallback implements ApiCallback {
    final MapActivity activity;

    public WifiListResultCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        MapActivity.getRefreshButton(activity).setEnabled(true);
        MapActivity.getLoadingView(activity).setVisibility(View.GONE);

        // A null or unsuccessful response goes through onError with -1, which also clears the
        // fetching flag.
        if (response == null || !response.isSuccess()) {
            onError(-1, "");
            return;
        }

        CallerLog.error("MapActivity", "WiFiGetList onSuccess " + response.toString());
        CallerLog.error("MapActivity", "WiFiGetList onSuccess " + response.data);

        String json = (String) response.extra;
        JSONArray arr = null;
        try {
            arr = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // An empty array keeps the current points and markers and only clears the fetching flag.
        if (arr.length() <= 0) {
            MapActivity.setFetching(activity, false);
            return;
        }

        // Markers are destroyed before the list is cleared, so old points do not stay drawn on the
        // map.
        for (WifiPointItem item : activity.freeAps) {
            if (item.marker != null)
                item.marker.destroy();
        }
        activity.freeAps.clear();

        if (arr != null && arr.length() > 0) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    // Entries that are null or not objects, such as strings or nested arrays, are
                    // skipped.
                    if (arr.opt(i) == null
                            || !arr.opt(i).getClass().equals(JSONObject.class))
                        continue;
                    JSONObject json1 = arr.getJSONObject(i);
                    json1.toString();
                    WifiInfo3 wifi = new WifiInfo3();
                    // Missing keys become empty strings. lng and lat give the position, alt the
                    // encryption type, pwd the password, display_name the alias and display_icon
                    // the icon URL.
                    wifi.ssid = json1.optString("ssid", "");
                    wifi.mac = json1.optString("mac", "");
                    wifi.longitude = json1.optString("lng", "");
                    wifi.latitude = json1.optString("lat", "");
                    wifi.encType = json1.optString("alt", "");
                    wifi.password = json1.optString("pwd", "");
                    wifi.name = wifi.ssid;
                    wifi.alias = json1.optString("display_name", "");
                    wifi.iconUrl = json1.optString("display_icon", "");
                    wifi.score = json1.optString("qid", "");
                    // The item's distance to activity.lastLocation is computed here, at
                    // construction. Without a location the distance is 0, and the stable sort
                    // keeps those items in input order.
                    WifiPointItem item = new WifiPointItem(activity, wifi);
                    activity.freeAps.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        Collections.sort(activity.freeAps, new WifiPointDistanceComparator(this));
        MapActivity.getRefreshButton(activity).setEnabled(true);
        MapActivity.renderMarkers(activity);
        MapActivity.setFetching(activity, false);
    }

    @Override
    public void onError(int errno, String errmsg) {
        CallerLog.debug("MapActivity", "fetchPwd failed " + errno + " " + errmsg);
        MapActivity.getLoadingView(activity).setVisibility(View.GONE);
        MapActivity.getRefreshButton(activity).setEnabled(true);
        MapActivity.setFetching(activity, false);
    }
}
