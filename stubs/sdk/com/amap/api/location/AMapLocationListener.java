// Stand-in for the AMap (Gaode) location SDK listener interface; not the real SDK.
package com.amap.api.location;

import android.location.LocationListener;

/** Receives AMap location fixes (and the plain android LocationListener calls). */
public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
