package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Cross-process key/value store behind {@link PreferenceUtils}: the "sharedpref(key, value)"
 * table of {@link com.qihoo.freewifi.provider.spdb.SharedPrefProvider}
 * (content://com.qihoo.wifistore.provider.sharedprefprovider/sharedpref), so the UI and the
 * service process see the same settings. Values are stored as text.
 */
public final class PreferenceStore {
    private static final String TAG = "PreferenceStore";
    public static final Uri CONTENT_URI = Uri.parse("content://com.qihoo.wifistore.provider.sharedprefprovider/sharedpref");
    private static final String COLUMN_KEY = "key";
    private static final String COLUMN_VALUE = "value";

    private PreferenceStore() {
    }

    /** The stored text for the key, or null when there is none. */
    private static String read(Context context, String key) {
        if (context == null || key == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null, COLUMN_KEY + "=?",
                    new String[]{key}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(COLUMN_VALUE);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (Exception e) {
            CallerLog.error(TAG, "read " + key + " failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static void write(Context context, String key, String value) {
        if (context == null || key == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(COLUMN_VALUE, value);
        try {
            int updated = resolver.update(CONTENT_URI, values, COLUMN_KEY + "=?", new String[]{key});
            if (updated <= 0) {
                values.put(COLUMN_KEY, key);
                resolver.insert(CONTENT_URI, values);
            }
        } catch (Exception e) {
            CallerLog.error(TAG, "write " + key + " failed: " + e);
        }
    }

    public static boolean has(Context context, String key) {
        return read(context, key) != null;
    }

    public static String get(Context context, String key, String defaultValue) {
        String value = read(context, key);
        return value == null ? defaultValue : value;
    }

    public static boolean get(Context context, String key, boolean defaultValue) {
        String value = read(context, key);
        if (value == null) {
            return defaultValue;
        }
        value = value.trim();
        if ("1".equals(value)) {
            return true;
        }
        if ("0".equals(value)) {
            return false;
        }
        return Boolean.parseBoolean(value);
    }

    public static int get(Context context, String key, int defaultValue) {
        String value = read(context, key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long get(Context context, String key, long defaultValue) {
        String value = read(context, key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double get(Context context, String key, double defaultValue) {
        String value = read(context, key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void put(Context context, String key, String value) {
        write(context, key, value == null ? "" : value);
    }

    public static void put(Context context, String key, boolean value) {
        write(context, key, String.valueOf(value));
    }

    public static void put(Context context, String key, int value) {
        write(context, key, String.valueOf(value));
    }

    public static void put(Context context, String key, long value) {
        write(context, key, String.valueOf(value));
    }

    public static void put(Context context, String key, double value) {
        write(context, key, String.valueOf(value));
    }
}
