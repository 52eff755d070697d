package unnamed;

import android.content.Context;

import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the location requests of the UI process (AMap location). The AMap location SDK is only a
 * stand-in in this build, so no fix is ever reported: listeners are registered and removed,
 * and the last known position stays the one kept by {@link LocationStore}.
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
        CallerLog.debug(TAG, "requestLocationUpdates interval=" + intervalMs + " (no location provider)");
    }

    /** Removes the listener; {@code destroy} also drops every other request. */
    public synchronized void stopLocation(AMapLocationListener listener, boolean destroy) {
        if (listener != null) {
            listeners.remove(listener);
        }
        if (destroy) {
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
