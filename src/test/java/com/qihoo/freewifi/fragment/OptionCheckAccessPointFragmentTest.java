package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.WifiRig.ap;

import android.content.Intent;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.account.activity.ScoreResultActivity;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.widget.FreeApListViewHeader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import hotspot.HotspotServer;
import hotspot.Store;
import unnamed.PreferenceUtils;
import unnamed.TestUser;
import unnamed.WifiConnectionManager;
import unnamed.WifiRig;

@RunWith(RobolectricTestRunner.class)
public class OptionCheckAccessPointFragmentTest {

    @After
    public void dropProcessState() {
        TestUser.freshProcess();
    }

    @Test
    public void claimingCoinsForASharedApCreditsOnceOnly() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        Store.User user = TestUser.login(server, "小明", "13800000000");
        server.store().addAp("00:11:22:33:99:01", "CafeShared", "pw123456", "888");
        PreferenceUtils.putBoolean(Application.getInstance(), "portal_show_360", false);
        PreferenceUtils.putBoolean(Application.getInstance(), "portal_coin_dialog_tip", true);
        WifiRig rig = new WifiRig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WifiRig.idle(1);
        FreeApListViewHeader header = main.getApListHeader();
        rig.scan(ap("CafeShared", "00:11:22:33:99:01", "[WPA2-PSK-CCMP][ESS]", -50));
        rig.associated("CafeShared", "00:11:22:33:99:01", 7);
        assertTrue(WifiRig.waitFor(() -> WifiRig.texts(header).contains("已连接")));
        header.getWifiStatusView().performClick();
        WifiRig.idle(1);
        OptionCheckAccessPointFragment panel = null;
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OptionCheckAccessPointFragment) {
                panel = (OptionCheckAccessPointFragment) f;
            }
        }

        // what the share button does when its text reads "领…金币"
        OptionCheckAccessPointFragment.claimRewardFor(panel, WifiConnectionManager.peekInstance().getCurrentAccessPoint());
        assertTrue(WifiRig.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(ScoreResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(String.valueOf(Store.AP_REWARD), result.getStringExtra("20"));
        Map<String, String> sent = server.store().calls("Score.addByWifiInfo").get(0);
        assertEquals("00:11:22:33:99:01", sent.get("mac"));
        assertEquals("CafeShared", sent.get("ssid"));
        assertEquals(Store.AP_REWARD, user.score);

        OptionCheckAccessPointFragment.claimRewardFor(panel, WifiConnectionManager.peekInstance().getCurrentAccessPoint());
        assertTrue(WifiRig.waitFor(() -> "已经领取过了".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, main.getCurrentTab());
        assertEquals(Store.AP_REWARD, user.score);
    }
}
