package unnamed;

import android.content.Context;

import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the location requests of the UI process (AMap location) and hands them on to
 * {@link DialogHelper2}, which delivers the system's fixes as AMapLocation.
 */
public class MapManager {

    private static final String TAG = "MapManager";

    private static MapManager instance;

    private final Context context;

    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

    private long interval;

    private MapManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(Context context) {
        getInstance(context);
    }

    public static synchronized MapManager getInstance(Context context) {
        if (instance == null) {
            instance = new MapManager(context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /** Registers the listener for fixes every {@code intervalMs}. */
    public synchronized void requestLocationUpdates(long intervalMs, AMapLocationListener listener) {
        if (listener == null) {
            return;
        }
        interval = intervalMs;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        CallerLog.debug(TAG, "requestLocationUpdates interval=" + intervalMs);
        DialogHelper2.getInstance(context).requestLocationUpdates(intervalMs, 0, listener);
    }

    /** Removes the listener; {@code destroy} also drops every other request. */
    public synchronized void stopLocation(AMapLocationListener listener, boolean destroy) {
        if (listener != null) {
            listeners.remove(listener);
            DialogHelper2.getInstance(context).removeUpdates(listener, false);
        }
        if (destroy) {
            for (AMapLocationListener other : listeners) {
                DialogHelper2.getInstance(context).removeUpdates(other, false);
            }
            listeners.clear();
            interval = 0;
        }
    }

    public synchronized boolean isLocating() {
        return !listeners.isEmpty();
    }

    public synchronized long getInterval() {
        return interval;
    }
}
