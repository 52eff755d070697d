/*
 * Reports the kind of active network, and switches mobile data on or off through
 * ConnectivityManager methods looked up by reflection.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Method;

public class MobileDataUtil {
    public static boolean isMobileNetwork(Context context) {
        // True only when the active network is mobile (type 0). With no active network, the type
        // is -1 and the result is false.
        return getNetworkType(context) == 0;
    }
    
    /**
     * Returns 1 for TYPE_WIFI and 0 for TYPE_MOBILE. It returns -1 when there is no active network
     * or the network is of another type.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager conn = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo obj = conn.getActiveNetworkInfo();
        if (obj != null) {
            if (obj.getType() == 1) {
                return 1;
            }
            if (obj.getType() == 0) {
                return 0;
            }
        }
        return -1;
    }
    
    /**
     * Any reflection failure yields false.
     */
    private static boolean isMobileDataEnabled(ConnectivityManager cm) {
        Class cmclass = cm.getClass();
        boolean enabled = false;
        try {
            Method method = cmclass.getMethod("getMobileDataEnabled", new Class[0]);
            enabled = ((Boolean)method.invoke(cm, new Object[0])).booleanValue();
        } catch (Exception e) {
        }
        return enabled;
    }
    
    public static boolean setMobileData(Context context, boolean enable) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
        // Disabling returns true without calling the setter when mobile data is already off, while
        // enabling always calls it. If the getter fails, it reports false, so disabling also
        // returns true without calling the setter.
        if (!enable) {
            boolean original = isMobileDataEnabled(cm);
            if (!original) {
                return true;
            }
        }
        return applyMobileData(cm, enable);
    }
    
    private static boolean applyMobileData(ConnectivityManager cm, boolean enable) {
        boolean result = true;
        Class cmclass = cm.getClass();
        Class[] argumentClass = { Boolean.TYPE };
        try {
            Method method = cmclass.getMethod("setMobileDataEnabled", argumentClass);
            method.invoke(cm, new Object[] {
                Boolean.valueOf(enable)
            });
        } catch (Exception e) {
            // false when the method is missing or the invocation throws.
            result = false;
        }
        return result;
    }
}
