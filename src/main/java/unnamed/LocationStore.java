/*
 * Keeps the last known location in static fields that are mirrored to preferences. Each setter
 * updates its field and writes the matching preference key. Each getter returns the field when it
 * holds a value and otherwise falls back to the stored preference, so values survive a process
 * restart. saveLastAmapLocation packs a position, province and save time into one JSON string,
 * which is cached and stored the same way.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationStore {
    
    /**
     * The value 0.0 means "not set in this process", so a real coordinate of exactly 0.0 is always
     * read back from preferences.
     */
    private static double latitude = 0.0;
    private static double longitude = 0.0;
    private static double altitude = 0.0;
    private static float accuracy = 0.0f;
    private static String province = null;
    private static String city = null;
    
    private static String lastAmapLocation = null;
    
    /**
     * A null or empty field falls back to the preference, which defaults to "".
     */
    public static String getProvince(Context context) {
        if (!TextUtils.isEmpty(LocationStore.province)) {
            return LocationStore.province;
        }
        
        return PreferenceUtils.getString(context, "location_province", "");
    }
    
    public static String getCity(Context context) {
        if (!TextUtils.isEmpty(LocationStore.city)) {
            return LocationStore.city;
        }
        
        return PreferenceUtils.getString(context, "location_city", "");
    }
    
    /**
     * For example, after setLatitude(context, 0.0) this getter still reads the preference, which
     * by then also holds 0.0.
     */
    public static double getLatitude(Context context) {
        if (LocationStore.latitude != 0.0) {
            return LocationStore.latitude;
        }
        
        return PreferenceUtils.getDouble(context, "location_latitude", 0.0);
    }
    
    public static double getLongitude(Context context) {
        if (LocationStore.longitude != 0.0) {
            return LocationStore.longitude;
        }
        
        return PreferenceUtils.getDouble(context, "location_longitude", 0.0);
    }
    
    public static double getAltitude(Context context) {
        if (LocationStore.altitude != 0.0) {
            return LocationStore.altitude;
        }
        
        return PreferenceUtils.getDouble(context, "location_altitude", 0.0);
    }
    
    public static void setProvince(Context context, String province) {
        LocationStore.province = province;
        
        PreferenceUtils.putString(context, "location_province", province);
    }
    
    public static void setCity(Context context, String city) {
        LocationStore.city = city;
        
        PreferenceUtils.putString(context, "location_city", city);
    }
    
    public static void setLatitude(Context context, double latitude) {
        LocationStore.latitude = latitude;
        PreferenceUtils.putDouble(context, "location_latitude", latitude);
    }
    
    public static void setLongitude(Context context, double longitude) {
        LocationStore.longitude = longitude;
        PreferenceUtils.putDouble(context, "location_longitude", longitude);
    }
    
    public static void setAltitude(Context context, double altitude) {
        LocationStore.altitude = altitude;
        PreferenceUtils.putDouble(context, "location_altitude", altitude);
    }
    
    /**
     * The float accuracy is widened and stored as a double preference under location_accuracy.
     */
    public static void setAccuracy(Context context, float accuracy) {
        LocationStore.accuracy = accuracy;
        PreferenceUtils.putDouble(context, "location_accuracy", accuracy);
    }
    
    /**
     * The update time has no cached field: both the getter and the setter go straight to
     * preferences, with a default of 0.
     */
    public static void setUpdateTime(Context context, long updatetime) {
        PreferenceUtils.putLong(context, "location_updatetime", updatetime);
    }
    
    public static long getUpdateTime(Context context) {
        return PreferenceUtils.getLong(context, "location_updatetime", 0L);
    }
    
    /**
     * Numbers are stored as strings, so latitude 39.9 becomes "klat":"39.9", and ktime is the
     * epoch milliseconds at the moment of saving. A JSONException leaves both the cache and the
     * preference unchanged.
     */
    public static void saveLastAmapLocation(Context context, double latitude, double longitude,
            double altitude, String province) {
        try {
            JSONObject objs = new JSONObject();
            objs.put("kpvd", province);
            objs.put("klat", String.valueOf(latitude));
            objs.put("klng", String.valueOf(longitude));
            objs.put("kalt", String.valueOf(altitude));
            objs.put("ktime", String.valueOf(System.currentTimeMillis()));
            
            LocationStore.lastAmapLocation = objs.toString();
            PreferenceUtils.putString(context, "last_amap_location", LocationStore.lastAmapLocation);
        } catch (JSONException e) {
        }
    }
    
    /**
     * The preference is read only while the cached string is empty, and the result is cached. An
     * empty result (the default when nothing was saved) is therefore read again on every call.
     */
    public static String getLastAmapLocation(Context context) {
        if (!TextUtils.isEmpty(LocationStore.lastAmapLocation)) {
            return LocationStore.lastAmapLocation;
        }
        
        LocationStore.lastAmapLocation = PreferenceUtils.getString(context, "last_amap_location", "");
        
        return LocationStore.lastAmapLocation;
    }
}
