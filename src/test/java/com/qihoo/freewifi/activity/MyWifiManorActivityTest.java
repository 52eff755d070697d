package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.wifistore.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import hotspot.HotspotServer;
import hotspot.Store;
import unnamed.TestUser;

@RunWith(RobolectricTestRunner.class)
public class MyWifiManorActivityTest {

    @After
    public void dropProcessState() {
        TestUser.freshProcess();
    }

    @Test
    public void listsMySharedWifiAndStopsAnInvalidShare() {
        HotspotServer server = HotspotServer.start();
        server.reset();
        TestUser.login(server, "小明", "13800000000");
        Store.Ap cafe = server.store().addAp("aa:bb:cc:00:00:01", "Cafe", "pw1", TestUser.QID);
        cafe.hot = 4;
        cafe.revenue = 12;
        Store.Ap home = server.store().addAp("aa:bb:cc:00:00:02", "Home", "pw2", TestUser.QID);
        server.store().addAp("aa:bb:cc:00:00:03", "Other", "pw3", "999");

        MyWifiManorActivity page = Robolectric.buildActivity(MyWifiManorActivity.class, new Intent()).setup().get();
        ListView list = (ListView) page.findViewById(R.id.data_list_view);
        TestUser.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Cafe", ((TextView) row.findViewById(R.id.ap_name)).getText().toString());
        assertEquals("12", ((TextView) row.findViewById(R.id.revenue_value)).getText().toString());
        assertEquals("4", ((TextView) row.findViewById(R.id.usercount_value)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.btn_stop).getVisibility());

        // a share the server marks invalid=2 can be stopped by its owner
        server.hosts.put("api.hotspot.example", req -> "Hold.lists".equals(req.p("method")) && !home.cancelled
                ? HotspotServer.Resp.of(200, "application/json", "{\"errno\":0,\"errmsg\":\"\",\"data\":{\"list\":["
                        + "{\"id\":\"" + home.id + "\",\"ssid\":\"Home\",\"connect_user_count\":1,\"revenue\":0,\"invalid\":2}]}}")
                : null);
        try {
            page.loadManorData();
            TestUser.waitFor(() -> "Home".equals(((unnamed.ApItem) list.getAdapter().getItem(0)).ssid));
            View stop = list.getAdapter().getView(0, null, list).findViewById(R.id.btn_stop);
            assertEquals(View.VISIBLE, stop.getVisibility());
            stop.performClick();
            ShadowLooper.idleMainLooper();
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("[该WiFi的分享已失效, ×, 取消, 停止分享]", unnamed.WifiRig.texts(confirm.getWindow().getDecorView()).toString());
            confirm.findViewById(android.R.id.button1).performClick();
            TestUser.waitFor(() -> list.getAdapter().getCount() == 1
                    && "Cafe".equals(((unnamed.ApItem) list.getAdapter().getItem(0)).ssid));
            assertEquals(home.id, server.store().calls("Hold.cancel").get(0).get("id"));
            synchronized (server.store()) {
                assertTrue(home.cancelled);
            }
            assertTrue(!confirm.isShowing());
        } finally {
            server.hosts.remove("api.hotspot.example");
        }
    }
}
