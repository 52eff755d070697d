package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.WifiRig.ap;

import android.content.Intent;
import android.view.View;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.widget.FreeApListViewHeader;
import com.qihoo.wifistore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hotspot.HotspotServer;
import unnamed.TestUser;
import unnamed.WifiRig;

@RunWith(RobolectricTestRunner.class)
public class OptionCheckAccessPointFragmentTest {

    @Test
    public void probe() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        TestUser.login(server, "小明", "13800000000");
        unnamed.PreferenceUtils.putBoolean(com.qihoo.freewifi.Application.getInstance(), "portal_show_360", false);
        hotspot.Store.Ap a = server.store().addAp("00:11:22:33:66:01", "HomeNet", "pw123456", "888");
        a.notice = new java.util.LinkedHashMap<>();
        a.notice.put("notice_type", 1); a.notice.put("title", "t"); a.notice.put("button_txt", "领5金币"); a.notice.put("mini_button_txt", "m");
        WifiRig rig = new WifiRig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WifiRig.idle(1);
        FreeApListViewHeader header = main.getApListHeader();
        rig.scan(ap("HomeNet", "00:11:22:33:66:01", "[WPA2-PSK-CCMP][ESS]", -50));
        rig.associated("HomeNet", "00:11:22:33:66:01", 7);
        assertTrue(WifiRig.waitFor(() -> WifiRig.texts(header).contains("已连接")));
        WifiRig.idle(3);
        header.getWifiStatusView().performClick();
        WifiRig.idle(1);
        View panel = main.findViewById(R.id.option_panel);
        System.out.println("DBGP " + WifiRig.texts(panel));
        System.out.println("DBGF " + main.getSupportFragmentManager().getFragments());
        rig.scan(ap("Other", "00:11:22:33:66:02", "[WPA2-PSK-CCMP][ESS]", -50));
        rig.associated("Other", "00:11:22:33:66:02", 8);
        WifiRig.idle(3);
        header.getWifiStatusView().performClick();
        WifiRig.idle(1);
        header.getWifiStatusView().performClick();
        WifiRig.idle(1);
        System.out.println("DBGQ " + WifiRig.texts(panel));
    }
}
