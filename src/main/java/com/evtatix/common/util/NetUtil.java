package com.evtatix.common.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Device facts and reachability checks of the wifiin SDK. */
public class NetUtil {

    private NetUtil() {
    }

    /** Now, as yyyyMMddHHmmss. */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /** Time stamp attached to reported events. */
    public static String getReportParam() {
        return getCurrentTime();
    }

    public static String getDeviceId(Context context) {
        String id = getImei(context);
        if (id.length() == 0 && context != null) {
            try {
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                id = androidId == null ? "" : androidId;
            } catch (Exception e) {
                id = "";
            }
        }
        return id;
    }

    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        if (context == null) {
            return "";
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage(Context context) {
        Locale locale = context != null ? context.getResources().getConfiguration().locale : Locale.getDefault();
        return locale == null ? "" : locale.getLanguage();
    }

    /** Pings the host once; 0 when it answered (the ping tool's exit code), otherwise non-zero. */
    public static int ping(String host) {
        return runPing(host, 1, 3);
    }

    /** Pings the host up to three times; 0 when it answered, otherwise non-zero. */
    public static int pingHost(String host) {
        return runPing(host, 3, 5);
    }

    private static int runPing(String host, int count, int timeoutSeconds) {
        if (host == null || host.length() == 0) {
            return -1;
        }
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{
                    "ping", "-c", String.valueOf(count), "-w", String.valueOf(timeoutSeconds), host});
            return process.waitFor();
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
