package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/** Connectivity and Wi-Fi configuration helpers. */
public class NetworkUtil2 {

    private static final String TAG = "NetworkUtil2";

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** A network (any type) is available and connected. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isAvailable() && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(Application.getInstance());
    }

    /** A network is connected or is connecting. */
    public static boolean isNetworkReady(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnectedOrConnecting();
    }

    /** SSID (without quotes) of the connected Wi-Fi, or null. */
    public static String getCurrentSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm != null ? wm.getConnectionInfo() : null;
            if (info == null || info.getNetworkId() == -1 || TextUtils.isEmpty(info.getSSID())) {
                return null;
            }
            String ssid = WifiNetwork.stripQuotes(info.getSSID());
            if ("<unknown ssid>".equals(ssid) || "0x".equals(ssid)) {
                return null;
            }
            return ssid;
        } catch (Exception e) {
            return null;
        }
    }

    /** DNS servers of the active network (host addresses), or null when unknown. */
    public static String[] getDnsServers(Context context) {
        List<String> servers = new ArrayList<String>();
        if (context != null && Build.VERSION.SDK_INT >= 23) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network network = cm.getActiveNetwork();
                LinkProperties lp = network != null ? cm.getLinkProperties(network) : null;
                if (lp != null) {
                    for (InetAddress address : lp.getDnsServers()) {
                        servers.add(address.getHostAddress());
                    }
                }
            } catch (Exception e) {
            }
        }
        if (servers.isEmpty()) {
            // older systems publish them as net.dns1 / net.dns2
            for (String key : new String[] {"net.dns1", "net.dns2"}) {
                String value = getSystemProperty(key);
                if (!TextUtils.isEmpty(value)) {
                    servers.add(value);
                }
            }
        }
        if (servers.isEmpty() && context != null) {
            try {
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wm != null && wm.getDhcpInfo() != null) {
                    int[] dns = new int[] {wm.getDhcpInfo().dns1, wm.getDhcpInfo().dns2};
                    for (int value : dns) {
                        if (value != 0) {
                            servers.add((value & 0xff) + "." + ((value >> 8) & 0xff) + "."
                                    + ((value >> 16) & 0xff) + "." + ((value >> 24) & 0xff));
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return servers.isEmpty() ? null : servers.toArray(new String[servers.size()]);
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value != null ? value.toString() : null;
        } catch (Throwable e) {
            return null;
        }
    }

    /** Security code (WifiNetwork.SECURITY_*) of the scanned AP with this SSID; SECURITY_NONE when not found. */
    public static int findSecurityCode(List<ScanResult> results, String ssid) {
        if (results != null && ssid != null) {
            for (ScanResult result : results) {
                if (result != null && ssid.equals(result.SSID)) {
                    return WifiNetwork.scanSecurityCode(result);
                }
            }
        }
        return WifiNetwork.SECURITY_NONE;
    }

    /** Password to put in the WifiConfiguration of the access point ("" when none). */
    public static String getPassword(WifiNetwork accessPoint) {
        if (accessPoint == null || accessPoint.getPassword() == null) {
            return "";
        }
        return accessPoint.getPassword();
    }

    /** Priority above every configured network, for a network that should be joined first. */
    public static int nextPriority(WifiManager manager) {
        int max = 0;
        try {
            List<WifiConfiguration> configs = manager.getConfiguredNetworks();
            if (configs != null) {
                for (WifiConfiguration config : configs) {
                    if (config.priority > max) {
                        max = config.priority;
                    }
                }
            }
        } catch (Exception e) {
        }
        return max + 1;
    }

    public static void setNetworkEnabled(WifiManager manager, int networkId) {
        if (manager == null || networkId < 0) {
            return;
        }
        try {
            manager.enableNetwork(networkId, false);
        } catch (Exception e) {
            CallerLog.error(TAG, "enableNetwork " + e);
        }
    }

    public static void setNetworkDisabled(WifiManager manager, int networkId) {
        if (manager == null || networkId < 0) {
            return;
        }
        try {
            manager.disableNetwork(networkId);
        } catch (Exception e) {
            CallerLog.error(TAG, "disableNetwork " + e);
        }
    }
}
