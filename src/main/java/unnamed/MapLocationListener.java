/*
 * Receives location updates from the map SDK for the map activity. The plain Android location
 * callbacks and the provider status callbacks are empty; only the AMapLocation callback acts. A
 * successful fix is passed to the activity's location-changed listener, the camera moves to it, it
 * is kept as lastLocation, and the info layout is hidden. A failed fix hides the loading view and
 * fills the search panel with a failure title, message and retry label.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.qihoo.freewifi.activity.MapActivity;

public class MapLocationListener implements AMapLocationListener {

    final MapActivity activity;

    public MapLocationListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Nothing happens until the activity has a location-changed listener, and null locations
        // are ignored.
        if (MapActivity.getLocationChangedListener(this.activity) != null && location != null) {
            CallerLog.debug("MapActivity", "onLocationChanged from btn:" + location.getAMapException().getErrorCode() + " :" + location.getAMapException().getErrorMessage());
            // Only error code 0 takes the success path. Any other code goes to the failure branch.
            if (location.getAMapException().getErrorCode() == 0) {
                MapActivity.getLocationChangedListener(this.activity).onLocationChanged(location);
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                MapActivity.animateCamera(this.activity, CameraUpdateFactory.changeLatLng(latLng), null);
                this.activity.lastLocation = location;
                MapActivity.hideInfoLayout(this.activity);
            } else {
                MapActivity.getLoadingView(this.activity).setVisibility(View.GONE);
                MapActivity.setSearchPanel(this.activity, "查找失败", "当前网络状态不给力,请检查后重试", "重新查找");
            }
        }
    }
}
