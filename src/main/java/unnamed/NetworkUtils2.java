/*
 * Reports whether any network the ConnectivityManager lists is connected or connecting.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网路工具类
 */
public class NetworkUtils2 {

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(final Context context) {
        // 判断网络连接
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // A missing service, a null list or any exception, such as a refused permission, leads
            // to false.
            if (cm != null) {
                NetworkInfo[] netinfo = cm.getAllNetworkInfo();
                if (netinfo != null) {
                    for (NetworkInfo ni : netinfo) {
                        // The first connected or connecting entry ends the scan.
                        if (ni.isConnectedOrConnecting()) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }

        return false;
    }
}
