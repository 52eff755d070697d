package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class NetworkUtil {
    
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
    
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        if ((info != null) && (info.isConnected())) {
            return info.getTypeName();
        }
        
        return "";
    }
    
    public static String getWifiMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        
        return wifiInfo != null ? wifiInfo.getMacAddress() : null;
    }
    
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
    
    public static boolean isSimReady(Context context) {
        TelephonyManager tm = (TelephonyManager)context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= 21) {
            return tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
        } else {
            return TelephonyManager.SIM_STATE_ABSENT == tm.getSimState();
        }
    }
    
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
}
