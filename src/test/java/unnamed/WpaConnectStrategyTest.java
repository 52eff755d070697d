package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

/** Job 9, ChinaUnicom: from the Connect tab a card is taken, logged in at the portal through the wifiin SDK, timed, and 下线 logs it out. */
@RunWith(RobolectricTestRunner.class)
public class WpaConnectStrategyTest {

    @After
    public void dropProcessState() throws Exception {
        WifiRig.reset();
        TestUser.freshProcess();
    }

    @Test
    public void unicomCardLogsInAtPortalAndOfflineInNotificationLogsOut() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        final PortalSimulator portal = PortalSimulator.install(server, PortalSimulator.UNICOM);
        try {
            portal.account = "18600000001";
            portal.password = "cupass1";
            PortalLogin.portalHost = PortalSimulator.thisMachine();
            TestUser.login(server, "cu", "");
            WifiRig rig = new WifiRig();
            Utils.savePreference(rig.app, "AuthEvent", "{\"fields\":{\"authStatus\":1}}"); // the wifiin cloud switch: connect
            ActivityController<MainActivity> controller = tapOperatorAp(rig, "ChinaUnicom", "00:cu:cu:00:00:01", "中国联通");
            ConnectFragment connect = (ConnectFragment) controller.get().getTabFragment(0);
            ChinaMobileConnectStrategyTest.await(() -> shadowOf(rig.wifi).getLastEnabledNetwork() != null); // card taken, AP joined
            rig.associated("ChinaUnicom", "00:cu:cu:00:00:01", shadowOf(rig.wifi).getLastEnabledNetwork().first);
            // logged in through WifiinSDK -> WifiConnector -> PortalLogin; connected, with the card's timer
            ChinaMobileConnectStrategyTest.await(() -> portal.online
                    && WifiRig.texts(connect.getHeader()).toString().matches(".*已连接 \\d\\d:\\d\\d:\\d\\d.*"));
            HotspotServer.Req login = null;
            for (HotspotServer.Req r : portal.seen) if ("/login.do".equals(r.path)) login = r;
            assertEquals("cupass1", login.p("password"));
            final Store.Session session = server.store().sessions.values().iterator().next();
            NotificationManager nm = (NotificationManager) rig.app.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification offline = shadowOf(nm).getNotification(721);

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
        } finally {
            portal.uninstall();
        }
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
