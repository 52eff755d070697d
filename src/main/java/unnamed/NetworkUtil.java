/*
 * Reads connectivity state from Android system services. It reports whether a network is active
 * and its type, a coarse generation label for mobile networks, the Wi-Fi MAC address and SIM
 * presence. It also reports whether the app has a foreground process and can toggle mobile data
 * through reflection. Most checks go through getActiveNetworkInfo2, which turns any error from the
 * system service into null, so callers see "no network".
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.List;

public class NetworkUtil {
    
    /**
     * Any Throwable from getActiveNetworkInfo, such as a SecurityException when the permission is
     * missing, yields null.
     */
    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        try {
            networkInfo = cm.getActiveNetworkInfo();
        } catch (Throwable e) {
        }
        return networkInfo;
    }
    
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        return (info != null) && (info.isConnected());
    }
    
    /**
     * Can be true while isConnected is false, for example while a connection is still being set
     * up.
     */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        return (info != null) && (info.isAvailable());
    }
    
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        if ((info != null) && (info.isConnected())) {
            return info.getType() == ConnectivityManager.TYPE_WIFI;
        }
        
        return false;
    }
    
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        if ((info != null) && (info.isConnected())) {
            return info.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        return false;
    }
    
    /**
     * Returns the platform type name, such as "WIFI" or "MOBILE", when connected, and ""
     * otherwise.
     */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        if ((info != null) && (info.isConnected())) {
            return info.getTypeName();
        }
        
        return "";
    }
    
    public static String getWifiMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        
        // Yields null when there is no Wi-Fi service or no connection info.
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        
        return wifiInfo != null ? wifiInfo.getMacAddress() : null;
    }
    
    /**
     * getDeclaredMethod only finds methods declared on the runtime class itself, and setAccessible
     * allows calling a non-public one. On failure the error goes to CallerLog and the method
     * returns false.
     */
    public static boolean setMobileDataEnabled(Context context, boolean enabled) {
        boolean ret = true;
        
        ConnectivityManager conMgr = (ConnectivityManager)context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Method setMobileDataEnabledMethod = null;
            setMobileDataEnabledMethod = conMgr.getClass()
                    .getDeclaredMethod("setMobileDataEnabled", new Class[] {
                        Boolean.TYPE
                    });
            setMobileDataEnabledMethod.setAccessible(true);
            
            setMobileDataEnabledMethod.invoke(conMgr, new Object[] {
                Boolean.valueOf(enabled)
            });
            
            ret = true;
        } catch (Exception e) {
            CallerLog.info("fu", "error setMobileDataEnabled" + e);
            ret = false;
        }
        
        return ret;
    }
    
    public static boolean isSimAbsent(Context context) {
        TelephonyManager tm = (TelephonyManager)context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // From API 21 the phone type is checked instead of the SIM state. The result is then true
        // only on devices without a telephony radio, so a device with a radio but no SIM returns
        // false.
        if (Build.VERSION.SDK_INT >= 21) {
            return tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
        } else {
            return TelephonyManager.SIM_STATE_ABSENT == tm.getSimState();
        }
    }
    
    /**
     * Same result as isConnected, but it queries ConnectivityManager directly and turns any
     * exception into false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean ret = false;
        try {
            ConnectivityManager conn = (ConnectivityManager)context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conn.getActiveNetworkInfo();
            ret = info != null ? info.isConnected() : false;
        } catch (Exception e) {
        }
        
        return ret;
    }

    /** Network type for request parameters: "wifi", "2g", "3g", "4g", "mobile" or "none". */
    public static String getNetType(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Network types other than Wi-Fi and mobile return the lowercased platform type name, for
        // example "ethernet".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return info.getTypeName() == null ? "unknown" : info.getTypeName().toLowerCase();
        }
        // The mobile subtype picks the label: for example, NETWORK_TYPE_HSPA gives "3g" and
        // NETWORK_TYPE_LTE gives "4g". Any subtype not listed, including unknown ones, gives
        // "mobile".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "mobile";
        }
    }

    /** True when no process of this app is in the foreground. */
    public static boolean isBackground(Context context) {
        // A null context, a missing service or a null process list all count as background.
        if (context == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return true;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Names are matched by prefix, so for package "com.example" a process named
            // "com.example:remote" also matches. Only the first matching process in the list
            // decides the result.
            if (process.processName != null && process.processName.startsWith(packageName)) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // With no matching process, the app counts as in the background.
        return true;
    }
}
