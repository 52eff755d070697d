package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Location updates for the map page (in place of AMap's LocationManagerProxy,
 * whose location SDK is not part of this app): fixes come from the system
 * network/GPS providers and are handed on as AMapLocation. Also shows the
 * "Wi-Fi is off" prompt of the map page.
 */
public class DialogHelper2 {

    private static DialogHelper2 instance;

    private final Context context;
    private final LocationManager locationManager;
    private final Map<AMapLocationListener, LocationListener> listeners =
            new HashMap<AMapLocationListener, LocationListener>();
    private AlertDialog wifiDialog;

    private DialogHelper2(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized DialogHelper2 getInstance(Context context) {
        if (instance == null) {
            instance = new DialogHelper2(context);
        }
        return instance;
    }

    /**
     * Sends fixes to the listener every interval ms (at least minDistance m apart);
     * an interval below 0 asks for one fix only.
     */
    public synchronized void requestLocationUpdates(long interval, float minDistance,
            final AMapLocationListener listener) {
        if (listener == null || locationManager == null) {
            return;
        }
        removeUpdates(listener, false);
        LocationListener bridge = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(location));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                listener.onStatusChanged(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onProviderEnabled(provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onProviderDisabled(provider);
            }
        };
        String provider = pickProvider();
        if (provider == null) {
            listener.onProviderDisabled(null);
            return;
        }
        try {
            if (interval < 0) {
                locationManager.requestSingleUpdate(provider, bridge, Looper.getMainLooper());
            } else {
                locationManager.requestLocationUpdates(provider, interval, minDistance, bridge, Looper.getMainLooper());
            }
            listeners.put(listener, bridge);
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                bridge.onLocationChanged(last);
            }
        } catch (SecurityException e) {
            CallerLog.error("DialogHelper2", "no location permission");
        } catch (IllegalArgumentException e) {
            CallerLog.error("DialogHelper2", "no location provider " + provider);
        }
    }

    private String pickProvider() {
        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return LocationManager.NETWORK_PROVIDER;
            }
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return LocationManager.GPS_PROVIDER;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /** Stops the updates of the listener; with all, the updates of every listener. */
    public synchronized void removeUpdates(AMapLocationListener listener, boolean all) {
        if (locationManager == null) {
            return;
        }
        if (all) {
            for (LocationListener bridge : listeners.values()) {
                locationManager.removeUpdates(bridge);
            }
            listeners.clear();
            return;
        }
        LocationListener bridge = listeners.remove(listener);
        if (bridge != null) {
            locationManager.removeUpdates(bridge);
        }
    }

    /** Asks to turn Wi-Fi on (once at a time); cancelable says whether back closes it. */
    public void showWifiDialog(final Activity activity, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (wifiDialog != null && wifiDialog.isShowing()) {
            return;
        }
        wifiDialog = new AlertDialog.Builder(activity)
                .setMessage("WLAN已关闭，是否打开WLAN？")
                .setCancelable(cancelable)
                .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        WifiManager wm = (WifiManager) activity.getApplicationContext()
                                .getSystemService(Context.WIFI_SERVICE);
                        if (wm != null) {
                            wm.setWifiEnabled(true);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        wifiDialog.show();
    }
}
