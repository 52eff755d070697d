package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import hotspot.HotspotServer;
import hotspot.PortalSimulator;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** A witown (TreeBear) partner AP is authorised through open.witown.com after the Wi-Fi connects. */
@RunWith(RobolectricTestRunner.class)
public class TreeBearConnectStrategyTest {

    /** A new service process: the Wi-Fi singletons and the card cache of an earlier test hold that test's context. */
    static void freshWifiCore() throws Exception {
        for (Class<?> c : new Class<?>[]{WifiCore.class, WifiMonitor.class, AsyncHttpManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Field cards = CardCacheUtil.class.getDeclaredField("store");
        cards.setAccessible(true);
        cards.set(null, new CacheStore(RuntimeEnvironment.getApplication()));
    }

    static WifiNetwork scanned(String ssid, String bssid) {
        ScanResult r = new ScanResult();
        r.SSID = ssid; r.BSSID = bssid; r.capabilities = "[ESS]"; r.level = -50; r.frequency = 2412;
        return WifiNetwork.fromScanResult(r);
    }

    /** The system reports the Wi-Fi association with the AP the app asked for. */
    static void systemConnects(Context app, WifiNetwork ap) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ap.getSsid());
        shadowOf(info).setBSSID(ap.getBssid());
        shadowOf(info).setNetworkId(ap.getNetworkId());
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wm).setConnectionInfo(info);
        PortalSimulator.joined = true;
        NetworkInfo ni = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ni);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, ni));
    }

    @Test
    public void partnerApIsAuthorisedWithWitownToken() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        final PortalSimulator portal = PortalSimulator.install(server, PortalSimulator.WITOWN);
        try {
            freshWifiCore();
            TestUser.login(server, "bear", "");
            Context app = RuntimeEnvironment.getApplication();
            ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
            final WifiCore core = WifiCore.getInstance(app);
            WifiNetwork ap = scanned("Shop-Free", "00:aa:bb:cc:dd:01");
            ap.setStateInfo(IconManager.SHUREN);

            core.connect(ap);
            assertEquals(WifiState.CONNECTING, core.getState());
            systemConnects(app, ap);
            TestUser.waitFor(() -> portal.online);
            TestUser.waitFor(() -> core.getState() != WifiState.LOGINING);

            java.util.List<HotspotServer.Req> router = new java.util.ArrayList<>();
            for (HotspotServer.Req r : portal.seen) if ("/router".equals(r.path)) router.add(r);
            HotspotServer.Req token = router.get(0), allow = router.get(1);
            assertEquals("user.token.get", token.p("method"));
            assertEquals("user.request.allow", allow.p("method"));
            assertEquals("tb-token-1", allow.p("token"));
            assertEquals("360_" + TestUser.QID, allow.p("allowInfo"));
            assertTrue(allow.p("sign").matches("[0-9A-F]{32}"));
            assertEquals("http://open.witown.com/welcome", ap.getDescription());
            assertTrue(core.getState() == WifiState.CHECKING || core.getState() == WifiState.CONNECTED);
        } finally {
            portal.uninstall();
        }
    }

    /** A refused token: "TOKEN_HAS_USED" means the AP already lets the device through; any other refusal fails the connect. */
    @Test
    public void refusedTokenEitherPassesOrFailsTheConnect() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        PortalSimulator portal = PortalSimulator.install(server, PortalSimulator.WITOWN);
        try {
            freshWifiCore();
            TestUser.login(server, "bear", "");
            Context app = RuntimeEnvironment.getApplication();
            ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
            final WifiCore core = WifiCore.getInstance(app);
            final java.util.List<Integer> results = new java.util.concurrent.CopyOnWriteArrayList<>();
            core.addListener(new WifiEventListener() {
                public void onWifiState(int newState) { }
                public void onConnectResult(WifiNetwork target, ConnectErrorInfo error) { results.add(error.errorCode); }
                public void onConnected() { }
                public void onDisconnected() { }
                public void onStateChanged(WifiState newState) { }
            });
            for (String refusal : new String[]{"TOKEN_HAS_USED", "APP_INVALID"}) {
                portal.refuse = refusal;
                WifiNetwork ap = scanned("Shop-Free", "00:aa:bb:cc:dd:02");
                ap.setStateInfo(IconManager.SHUREN);
                core.connect(ap);
                systemConnects(app, ap);
                final int seen = results.size();
                ChinaMobileConnectStrategyTest.await(() -> results.size() > seen);
            }
            assertEquals("[0, " + ConnectErrorInfo.RESULT_ERROR_AUTH_FAILED + "]", results.toString());
        } finally {
            portal.uninstall();
        }
    }
}
