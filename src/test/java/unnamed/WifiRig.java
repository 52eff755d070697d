package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo.freewifi.service.WifiService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test support (not a test): the Wi-Fi radio as the device would drive it (scan results, association
 * broadcasts), and WifiService (":service" process, here the same JVM) delivered to the app's bindService.
 * The service-side singletons live as long as a process, so they are dropped before each test.
 */
public final class WifiRig {
    public final Application app = RuntimeEnvironment.getApplication();
    public final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    public WifiService service;
    /** the DNS server the access point hands out (DHCP) */
    public String dns = "114.114.114.114";

    public WifiRig() throws Exception {
        reset();
        WifiServiceBinder.init(app); // as Application.onCreate, now with the fresh singletons
        wifi.setWifiEnabled(true);
        service = Robolectric.buildService(WifiService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, WifiService.class), service.onBind(null));
    }

    /** drops the process-wide Wi-Fi and location singletons (call again after the test, so the next one starts clean) */
    public static void reset() throws Exception {
        for (String[] f : new String[][] {{"unnamed.WifiCore", "instance"}, {"unnamed.WifiMonitor", "instance"},
                {"unnamed.WifiConnectionManager", "sInstance"}, {"unnamed.ServiceManager", "connectionManager"},
                {"unnamed.ServiceManager", "wifiService"}, {"unnamed.ServiceManager", "rebindTask"},
                {"unnamed.MapManager", "instance"}, {"unnamed.DialogHelper2", "instance"}}) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    public static ScanResult ap(String ssid, String bssid, String caps, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.capabilities = caps;
        r.level = level;
        r.frequency = 2412;
        return r;
    }

    public void scan(ScanResult... results) {
        shadowOf(wifi).setScanResults(Arrays.asList(results));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle(4);
    }

    /** the radio reports the association with the network id (broadcast + connection info) */
    public void associated(String ssid, String bssid, int networkId) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setNetworkId(networkId);
        shadowOf(info).setRssi(-50);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
        hotspot.PortalSimulator.joined = true;
        android.net.DhcpInfo dhcp = new android.net.DhcpInfo();
        String[] b = dns.split("\\.");
        dhcp.dns1 = Integer.parseInt(b[0]) | Integer.parseInt(b[1]) << 8 | Integer.parseInt(b[2]) << 16 | Integer.parseInt(b[3]) << 24;
        shadowOf(wifi).setDhcpInfo(dhcp);
        NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ni);
        shadowOf(cm).setActiveNetworkInfo(ni);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, ni));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ni));
        idle(1);
    }

    /** the radio reports that the association ended */
    public void disconnected() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(-1);
        shadowOf(info).setSupplicantState(SupplicantState.DISCONNECTED);
        shadowOf(wifi).setConnectionInfo(info);
        hotspot.PortalSimulator.joined = false;
        NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ni);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, ni));
        idle(1);
    }

    public static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** lets background threads (HTTP, AsyncTask) finish: main looper turns until the condition holds */
    public static boolean waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (done.call()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** visible texts under the view, depth first */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
