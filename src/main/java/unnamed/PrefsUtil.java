package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.qihoo.freewifi.Application;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Helpers of the terminal-info / client-config code: a private preference file, device facts and reflection. */
public class PrefsUtil {
    private static final String PREF_NAME = "terminal_info";

    public static String getPref(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void savePref(Context context, String key, String value) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static long parseLongPref(String value) {
        if (value == null || value.length() == 0) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static String formatTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatTime(Long time, String pattern) {
        return formatTime(time == null ? 0L : time.longValue(), pattern);
    }

    public static String getImei(TelephonyManager tm) {
        try {
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(TelephonyManager tm) {
        try {
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIccid(TelephonyManager tm) {
        try {
            String id = tm == null ? null : tm.getSimSerialNumber();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOsPlatform() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getUa() {
        String ua = System.getProperty("http.agent");
        return ua == null ? Build.MODEL : ua;
    }

    public static String getAppVersion() {
        return PackageVersion.getCachedVersionName(Application.getInstance());
    }

    /** Bytes sent and received by the device since boot. */
    public static long getNetCount() {
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        if (rx < 0 || tx < 0) {
            return 0L;
        }
        return rx + tx;
    }

    public static Object getField(Object target, String name) {
        Class<?> cls = target.getClass();
        while (cls != null) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                cls = cls.getSuperclass();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static Object invokeMethod(Object target, String name, Class[] types, Object[] args) {
        try {
            Method method = target.getClass().getMethod(name, types == null ? new Class[0] : types);
            method.setAccessible(true);
            return method.invoke(target, args == null ? new Object[0] : args);
        } catch (Exception e) {
            CallerLog.debug("PrefsUtil", "invoke " + name + " failed: " + e);
            return null;
        }
    }

    /** Debug trace point; the message text was built by the caller and is not passed. */
    public static void logDebug() {
    }

    /** Info trace point; the message text was built by the caller and is not passed. */
    public static void logInfo() {
    }
}
