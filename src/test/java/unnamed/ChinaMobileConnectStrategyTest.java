package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.qihoo.freewifi.service.WifiService;

import hotspot.HotspotServer;
import hotspot.PortalSimulator;
import hotspot.Store;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** A CMCC hotspot is logged in with a card from Card.get, timed with heartbeats, and logged out. */
@RunWith(RobolectricTestRunner.class)
public class ChinaMobileConnectStrategyTest {

    /** Runs the main looper (its clock included: the login check is posted 5 s ahead) until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void cmccCardLoginHeartbeatAndLogout() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        final PortalSimulator portal = PortalSimulator.install(server, PortalSimulator.CMCC);
        try {
            portal.account = "13800000001";
            portal.password = "cmccpass1";
            TreeBearConnectStrategyTest.freshWifiCore();
            TestUser.login(server, "cm", "");
            Context app = RuntimeEnvironment.getApplication();
            StatsStore.setTrace(app, "1"); // the server's trace switch for operator events
            ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                            0, true, NetworkInfo.State.CONNECTED));
            WifiService service = Robolectric.buildService(WifiService.class).create().get();
            final WifiServiceImpl core = service.getWifiManager();
            WifiNetwork ap = TreeBearConnectStrategyTest.scanned("CMCC", "00:cc:cc:00:00:01");

            core.connect(ap);
            assertEquals(WifiState.WAITING_SERVER_CONFIRM.ordinal(), core.getState());
            await(() -> core.getState() == WifiState.CONNECTING.ordinal()); // the card is taken, the AP is associated
            TreeBearConnectStrategyTest.systemConnects(app, ap);
            await(() -> core.getState() == WifiState.CONNECTED.ordinal());

            assertTrue(portal.online);
            // the ongoing operator notification with its offline button
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertTrue(shadowOf(nm).getNotification(721) != null);
            HotspotServer.Req login = null;
            for (HotspotServer.Req r : portal.seen) if ("/portal/login.do".equals(r.path)) login = r;
            assertEquals("13800000001", login.p("USER"));
            assertEquals("cmccpass1", login.p("PWD"));
            final Store.Session session = server.store().sessions.values().iterator().next();
            await(() -> session.notices.contains("1001"));
            assertEquals("online", session.status);

            // the heartbeat alarm reaches beat.hotspot.example
            AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            await(() -> shadowOf(am).peekNextScheduledAlarm() != null); // set once the notice's reply is read
            shadowOf(am).getNextScheduledAlarm().operation.send();
            await(() -> session.heartbeats > 0);

            core.disconnect();
            assertEquals(WifiState.OFFLINEING.ordinal(), core.getState());
            await(() -> "offline".equals(session.status));
            assertTrue(!portal.online);
            await(() -> shadowOf(nm).getNotification(721) == null);
            StringBuilder trace = new StringBuilder();
            for (CollectItem e : StatsStore.queryEvents(app, "1", 10)) trace.insert(0, e.getKey() + " ");
            assertEquals("login logout ", trace.toString());
        } finally {
            portal.uninstall();
        }
    }

    /** Back on the operator's dialog gives the card step up once, not once per key event. */
    @Test
    public void backOnOperatorDialogGivesUpOnce() {
        Context app = RuntimeEnvironment.getApplication();
        final int[] failures = {0};
        ChinaMobileConnectStrategy strategy = new ChinaMobileConnectStrategy(app, (WifiManager) app.getSystemService(Context.WIFI_SERVICE),
                new ConnectResultListener() {
                    public void onConnecting(ConnectableAccessPoint ap, boolean success) { if (!success) failures[0]++; }
                    public void onConnected(ConnectableAccessPoint ap, boolean success) { }
                    public void onDisconnected(ConnectableAccessPoint ap, boolean success) { }
                    public void onCheckFinished(ConnectableAccessPoint ap, boolean success) { }
                }, TreeBearConnectStrategyTest.scanned("CMCC", "00:cc:cc:00:00:03"));
        strategy.showTakeCardDialog(app);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failures[0]);
    }

    /** With the "delay card" switch (server control yys=1) the card is taken after the association, from wlan.10086.cn. */
    @Test
    public void delayedCardIsTakenAfterAssociation() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        final PortalSimulator portal = PortalSimulator.install(server, PortalSimulator.CMCC);
        try {
            TreeBearConnectStrategyTest.freshWifiCore();
            TestUser.login(server, "cm", "");
            Context app = RuntimeEnvironment.getApplication();
            PreferenceUtils.setDelayEnabled(app, true);
            ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
            final WifiServiceImpl core = Robolectric.buildService(WifiService.class).create().get().getWifiManager();
            WifiNetwork ap = TreeBearConnectStrategyTest.scanned("CMCC", "00:cc:cc:00:00:02");

            core.connect(ap);
            assertEquals(WifiState.CONNECTING.ordinal(), core.getState()); // no card yet
            assertEquals("\"CMCC\"", ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks().get(0).SSID);
            assertTrue(server.store().calls("Card.get").isEmpty());
            TreeBearConnectStrategyTest.systemConnects(app, ap);
            await(() -> core.getState() == WifiState.CONNECTED.ordinal());
            assertTrue(portal.online);
            HotspotServer.Req card = null;
            for (HotspotServer.Req r : server.store().requests) if ("Card.get".equals(r.apiMethod)) card = r;
            assertEquals("wlan.10086.cn/wlanisv/intf.service", card.host + card.path);
        } finally {
            portal.uninstall();
        }
    }
}
