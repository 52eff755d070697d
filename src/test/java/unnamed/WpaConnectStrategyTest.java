package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatix.net.PortalLogin;
import com.evtatix.tools.Utils;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.NotificationProxyActivity;
import com.qihoo.freewifi.fragment.ConnectFragment;
import com.qihoo.wifistore.R;

import hotspot.HotspotServer;
import hotspot.PortalSimulator;
import hotspot.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** ChinaUnicom and CMCC with link mode 2: from the Connect tab a card is taken, logged in at the portal through the wifiin SDK, timed, and 下线 logs it out. */
@RunWith(RobolectricTestRunner.class)
public class WpaConnectStrategyTest {

    @After
    public void dropProcessState() throws Exception {
        WifiRig.reset();
        TestUser.freshProcess();
    }

    @Test
    public void unicomCardLogsInAtPortalAndOfflineInNotificationLogsOut() throws Exception {
        PortalLogin.portalHost = PortalSimulator.thisMachine();
        assertEquals("cupass1", sdkCardLogsInAndOfflineLogsOut(PortalSimulator.UNICOM, "ChinaUnicom", "中国联通", "18600000001", "cupass1", "/login.do").p("password"));
    }

    /** CMCC card with link mode 2: ChinaMobileConnectStrategy -> LoginHelper -> WifiinSDK -> the SDK's CMCC portal login. */
    @Test
    public void cmccCardWithLinkMode2LogsInThroughTheSdk() throws Exception {
        assertEquals("cmccpass1", sdkCardLogsInAndOfflineLogsOut(PortalSimulator.CMCC, "CMCC", "中国移动", "13800000001", "cmccpass1", "/portal/login.do").p("PWD"));
    }

    /** A login the portal refuses ends in 需登录, not 已连接: the app's check sees the portal. */
    @Test
    public void refusedSdkLoginShowsNeedLogin() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        server.store().addCard("CMCC-WEB", "13800000002", "cmccpass2", 2); // an SSID no other test caches a card for
        PortalSimulator portal = PortalSimulator.install(server, PortalSimulator.CMCC);
        try {
            portal.password = "not the card's";
            View header = ((ConnectFragment) joinFromConnectTab(server, new WifiRig(), "CMCC-WEB", "中国移动").get().getTabFragment(0)).getHeader();
            ChinaMobileConnectStrategyTest.await(() -> WifiRig.texts(header).contains("需登录"));
            assertTrue(!portal.online && !WifiRig.texts(header).toString().contains("已连接"));
        } finally {
            portal.uninstall();
        }
    }

    /** From the Connect tab a card of link mode 2 is taken, logged in at the portal through the wifiin SDK, noticed, timed, and 下线 logs it out. */
    private HotspotServer.Req sdkCardLogsInAndOfflineLogsOut(String portalHost, String ssid, String label, String account, String password, String loginPath) throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        for (Store.Card c : server.store().cards) if (c.ssid.equals(ssid)) c.linkMode = 2;
        final PortalSimulator portal = PortalSimulator.install(server, portalHost);
        try {
            portal.account = account;
            portal.password = password;
            WifiRig rig = new WifiRig();
            ActivityController<MainActivity> controller = joinFromConnectTab(server, rig, ssid, label);
            ConnectFragment connect = (ConnectFragment) controller.get().getTabFragment(0);
            // logged in through WifiinSDK -> WifiConnector -> the portal; connected, with the card's timer
            ChinaMobileConnectStrategyTest.await(() -> portal.online
                    && WifiRig.texts(connect.getHeader()).toString().matches(".*已连接 \\d\\d:\\d\\d:\\d\\d.*"));
            HotspotServer.Req login = null;
            for (HotspotServer.Req r : portal.seen) if (loginPath.equals(r.path)) login = r;
            final Store.Session session = server.store().sessions.values().iterator().next();
            ChinaMobileConnectStrategyTest.await(() -> "online".equals(session.status)); // Card.notice 1001
            NotificationManager nm = (NotificationManager) rig.app.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification offline = shadowOf(nm).getNotification(721);
            AlarmManager am = (AlarmManager) rig.app.getSystemService(Context.ALARM_SERVICE);
            ChinaMobileConnectStrategyTest.await(() -> shadowOf(am).peekNextScheduledAlarm() != null); // set once the notice's reply is read
            shadowOf(am).getNextScheduledAlarm().operation.send();
            ChinaMobileConnectStrategyTest.await(() -> session.heartbeats > 0); // accepted, the session being online

            // 下线: the notification's button -> NotificationProxyActivity -> MainActivity with the offline action
            TextView button = (TextView) offline.contentView.apply(rig.app, new FrameLayout(rig.app)).findViewById(R.id.notify_blue_btn);
            assertEquals("下线", button.getText().toString());
            button.performClick();
            Intent proxy = shadowOf(rig.app).getNextStartedActivity();
            NotificationProxyActivity p = Robolectric.buildActivity(NotificationProxyActivity.class, proxy).setup().get();
            controller.newIntent(shadowOf(p).getNextStartedActivity());
            ChinaMobileConnectStrategyTest.await(() -> "offline".equals(session.status)); // portal logout, then Card.discon
            assertTrue(!portal.online);
            ChinaMobileConnectStrategyTest.await(() -> shadowOf(nm).getNotification(721) == null);
            ChinaMobileConnectStrategyTest.await(() -> WifiRig.texts(connect.getHeader()).contains("需登录")); // the portal again
            return login;
        } finally {
            portal.uninstall();
        }
    }

    /** Signed in, with the wifiin cloud switch on, the user taps the operator AP; once the card is taken the device joins it. */
    private static ActivityController<MainActivity> joinFromConnectTab(HotspotServer server, WifiRig rig, String ssid, String label) throws Exception {
        TestUser.login(server, "op", "");
        Utils.savePreference(rig.app, "AuthEvent", "{\"fields\":{\"authStatus\":1}}");
        ActivityController<MainActivity> controller = tapOperatorAp(rig, ssid, "00:0p:0p:00:00:01", label);
        ChinaMobileConnectStrategyTest.await(() -> shadowOf(rig.wifi).getLastEnabledNetwork() != null);
        rig.associated(ssid, "00:0p:0p:00:00:01", shadowOf(rig.wifi).getLastEnabledNetwork().first);
        return controller;
    }

    /** With mobile data on, the Connect tab lists the operator AP that the radio found, and the user taps it. */
    static ActivityController<MainActivity> tapOperatorAp(WifiRig rig, String ssid, String bssid, String label) {
        shadowOf((ConnectivityManager) rig.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                        0, true, NetworkInfo.State.CONNECTED));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        WifiRig.idle(1);
        rig.scan(WifiRig.ap(ssid, bssid, "[ESS]", -50));
        ListView list = ((ConnectFragment) controller.get().getTabFragment(0)).getListView();
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (WifiRig.texts(list.getChildAt(i)).contains(label)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
            }
        }
        WifiRig.idle(1);
        return controller;
    }
}
