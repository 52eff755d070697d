package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.WifiRig.ap;

import android.content.Intent;
import android.net.Uri;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.widget.FreeApListViewHeader;
import com.qihoo.wifistore.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import hotspot.HotspotServer;

/** After association the network check (Wifi.info, probe, security items) sets the header state. */
@RunWith(RobolectricTestRunner.class)
public class NetCheckManagerTest {

    @After
    public void dropWifiSingletons() throws Exception {
        WifiRig.reset();
    }


    @Test
    public void checkFollowsPortalOutageAndOnline() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        WifiRig rig = new WifiRig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WifiRig.idle(1);
        FreeApListViewHeader header = main.getApListHeader();

        // behind a captive portal every request is redirected to the login page
        HotspotServer.Resp redirect = HotspotServer.Resp.of(302, "text/html", "").header("Location", "http://portal.example/login");
        HotspotServer.Handler portal = req -> redirect;
        server.hosts.put("api.hotspot.example", portal);
        for (int i = 1; i <= 10; i++) server.hosts.put("s" + i + ".checkhost.example", portal);
        rig.scan(ap("Airport", "00:11:22:33:55:02", "[ESS]", -50));
        rig.associated("Airport", "00:11:22:33:55:02", 7);
        assertTrue(WifiRig.texts(header).toString(), WifiRig.waitFor(() -> WifiRig.texts(header).contains("需登录")));
        // the need-login panel sends the user to a page that triggers the portal
        header.getWifiStatusView().performClick();
        WifiRig.idle(1);
        main.findViewById(R.id.btn_login).performClick();
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("http://m.search.example/"), browse.getData());

        // the uplink is down: Wi-Fi info fails and the probe gets no answer
        HotspotServer.Handler down = req -> HotspotServer.Resp.of(503, "text/html", "");
        server.hosts.put("api.hotspot.example", down);
        for (int i = 1; i <= 10; i++) server.hosts.put("s" + i + ".checkhost.example", down);
        WifiRig.idle(4);
        assertTrue(WifiRig.texts(header).toString(), WifiRig.waitFor(() -> WifiRig.texts(header).contains("无法上网")));

        server.hosts.remove("api.hotspot.example"); // online again: the retry reports Wi-Fi info, then the security check
        for (int i = 1; i <= 10; i++) server.hosts.remove("s" + i + ".checkhost.example");
        WifiRig.idle(4);
        assertTrue(WifiRig.texts(header).toString(), WifiRig.waitFor(() -> WifiRig.texts(header).contains("已连接")));
        Map<String, String> info = server.store().calls("Wifi.info").get(server.store().calls("Wifi.info").size() - 1);
        assertEquals("00:11:22:33:55:02", info.get("mac"));
        assertEquals("Airport", info.get("ssid"));
        assertEquals(CheckResult.OK, WifiConnectionManager.peekInstance().getCurrentCheckResult().state);
    }
}
