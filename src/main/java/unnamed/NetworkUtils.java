package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.util.List;

/** Static network / device state helpers. */
public class NetworkUtils {

    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        return NetworkUtil.getActiveNetworkInfo2(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtil.isConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtil.isWifiConnected(context);
    }

    public static boolean isMobileConnected(Context context) {
        return NetworkUtil.isMobileConnected(context);
    }

    public static String getWifiMacAddress(Context context) {
        return NetworkUtil.getWifiMacAddress(context);
    }

    public static boolean setMobileDataEnabled(Context context, boolean enabled) {
        return NetworkUtil.setMobileDataEnabled(context, enabled);
    }

    /**
     * Same test as {@link NetworkUtil#isSimReady}: despite the name it answers true when the
     * device has no usable SIM (no phone radio / SIM absent); both connect strategies rely on that
     * ("!isSimReady" = a SIM is there, so ask to turn mobile data on; else error 3013 "insert SIM").
     */
    public static boolean isSimReady(Context context) {
        return NetworkUtil.isSimReady(context);
    }

    public static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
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
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return info.getTypeName() == null ? "unknown" : info.getTypeName().toLowerCase();
        }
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
            if (process.processName != null && process.processName.startsWith(packageName)) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }
}
