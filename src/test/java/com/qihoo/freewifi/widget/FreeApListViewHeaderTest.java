package com.qihoo.freewifi.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.WifiRig.ap;

import android.content.Intent;
import android.view.View;

import com.qihoo.freewifi.activity.CheckActivity;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.wifistore.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hotspot.HotspotServer;
import unnamed.WifiRig;

/** The connected-AP header opens the option panel for the check state. */
@RunWith(RobolectricTestRunner.class)
public class FreeApListViewHeaderTest {

    @After
    public void dropWifiSingletons() throws Exception {
        WifiRig.reset();
    }


    @Test
    public void headerTapOpensOptionPanelWithCheckResult() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        server.store().addAp("00:11:22:33:55:01", "FakeBank", "pw123456", "").isPhishing = true;
        WifiRig rig = new WifiRig();
        rig.dns = "85.255.112.5"; // a hijacking DNS server listed in assets/dns-encrypt.data
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WifiRig.idle(1);
        FreeApListViewHeader header = main.getApListHeader();
        rig.scan(ap("FakeBank", "00:11:22:33:55:01", "[WPA2-PSK-CCMP][ESS]", -50));
        rig.associated("FakeBank", "00:11:22:33:55:01", 7);
        assertTrue(WifiRig.waitFor(() -> WifiRig.texts(header).contains("已连接")));

        header.getWifiStatusView().performClick();
        WifiRig.idle(1);
        View panel = main.findViewById(R.id.option_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(WifiRig.texts(panel).toString(), WifiRig.texts(panel).contains("存在 2 项安全风险"));

        panel.findViewById(R.id.view_check).performClick();
        Intent check = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckActivity.class.getName(), check.getComponent().getClassName());
        CheckActivity checkScreen = Robolectric.buildActivity(CheckActivity.class, check).setup().get();
        WifiRig.idle(1);
        assertEquals("FakeBank\n存在 2 项安全风险",
                ((android.widget.TextView) checkScreen.findViewById(R.id.list_summary)).getText().toString());

        header.getWifiStatusView().performClick(); // a second tap closes the panel
        WifiRig.idle(1);
        assertEquals(View.GONE, panel.getVisibility());
    }
}
