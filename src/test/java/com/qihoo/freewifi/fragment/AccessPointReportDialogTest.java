package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.WifiRig.ap;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.widget.FreeApListViewHeader;
import com.qihoo.wifistore.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import hotspot.HotspotServer;
import unnamed.TestUser;
import unnamed.WifiRig;

@RunWith(RobolectricTestRunner.class)
public class AccessPointReportDialogTest {

    @After
    public void dropProcessState() {
        TestUser.freshProcess();
    }

    @Test
    public void footerReportSendsPhishingReportOrOpensCancelSharePage() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        WifiRig rig = new WifiRig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WifiRig.idle(1);
        FreeApListViewHeader header = main.getApListHeader();
        rig.scan(ap("BadCafe", "00:11:22:33:77:01", "[WPA2-PSK-CCMP][ESS]", -50));
        rig.associated("BadCafe", "00:11:22:33:77:01", 7);
        assertTrue(WifiRig.waitFor(() -> WifiRig.texts(header).contains("已连接")));
        header.getWifiStatusView().performClick();
        WifiRig.idle(1);

        ListView items = openReport(main);
        items.performItemClick(items.getChildAt(1), 1, 1);
        assertTrue(WifiRig.waitFor(() -> "举报成功，我们核实后将尽快下线".equals(ShadowToast.getTextOfLatestToast())));
        Map<String, String> report = server.store().calls("Wifi.report").get(0);
        assertEquals("00:11:22:33:77:01", report.get("mac"));
        assertEquals("BadCafe", report.get("ssid"));
        assertEquals("2", report.get("reason"));

        items = openReport(main);
        assertEquals("[取消WiFi分享]", WifiRig.texts(items.getChildAt(0)).toString());
        items.performItemClick(items.getChildAt(0), 0, 0);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getExtras().toString().contains("http://share-portal.example/cancle_share_wifi.html"));
    }

    private static ListView openReport(MainActivity main) {
        main.findViewById(R.id.option_panel).findViewById(R.id.btn_report).performClick();
        WifiRig.idle(1);
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, 1200);
        assertEquals(2, list.getChildCount());
        return list;
    }

    private static ListView find(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
