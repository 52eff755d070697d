/*
 * Requests free access points around the map's current camera position, passing three values
 * computed by the activity.
 */
package unnamed;

import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.qihoo.freewifi.activity.MapActivity;

public class MapRefreshClickListener implements View.OnClickListener {
    final MapActivity activity;

    public MapRefreshClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CameraPosition pos = MapActivity.getAMap(activity).getCameraPosition();
        // fetchFreeApsAt receives calculatePrecision, then calculateOverlapDistance, then
        // calculateDistance; keep that order when renaming these locals.
        int precision = activity.calculateDistance();
        int overlap = activity.calculatePrecision();
        int distance = activity.calculateOverlapDistance();
        MapActivity.fetchFreeApsAt(activity, pos, overlap, distance, precision);
    }
}
