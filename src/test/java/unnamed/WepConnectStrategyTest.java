package unnamed;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.qihoo.freewifi.fragment.ConnectFragment;

import hotspot.HotspotServer;
import hotspot.PortalSimulator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ChinaNet: from the Connect tab the login goes to the ChinaNet SDK, whose stand-in can't log in: the connect fails. */
@RunWith(RobolectricTestRunner.class)
public class WepConnectStrategyTest {

    @After
    public void dropProcessState() throws Exception {
        WifiRig.reset();
        TestUser.freshProcess();
    }

    @Test
    public void chinaNetEndsWithTheSdkFailure() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        PortalSimulator portal = PortalSimulator.install(server, PortalSimulator.CHINANET);
        try {
            TestUser.login(server, "ct", "");
            WifiRig rig = new WifiRig();
            ConnectFragment connect = (ConnectFragment) WpaConnectStrategyTest.tapOperatorAp(rig, "ChinaNet", "00:ct:ct:00:00:01", "中国电信")
                    .get().getTabFragment(0);
            // the SDK's login failure (10002) ends the attempt: the failure kept for upload (reason 22), back to idle
            ChinaMobileConnectStrategyTest.await(() -> "22".equals(failInfo(rig.app)));
            ChinaMobileConnectStrategyTest.await(() -> WifiConnectionManager.peekInstance().getState() == WifiState.IDLE
                    && connect.getHeader().getWifiStatusView().getVisibility() == View.GONE);
            assertTrue(!portal.online && server.store().sessions.isEmpty() && server.store().calls("Card.getTidByM2").isEmpty());
        } finally {
            portal.uninstall();
        }
    }

    private static String failInfo(Context app) {
        try (Cursor c = app.getContentResolver().query(InfoUploader.FAIL_INFO_URI, null, "ssid = 'ChinaNet'", null, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndex("fail_info")) : null;
        }
    }
}
