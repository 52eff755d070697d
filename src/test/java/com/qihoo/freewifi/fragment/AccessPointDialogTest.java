package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.WifiRig.ap;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiConfiguration;
import android.view.View;
import android.widget.ListView;

import com.qihoo.freewifi.activity.AccessPointDetailActivity;
import com.qihoo.freewifi.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import hotspot.HotspotServer;
import unnamed.MapManager;
import unnamed.WifiRig;

/** The long-press menu of an access point (details, forget password, disconnect). */
@RunWith(RobolectricTestRunner.class)
public class AccessPointDialogTest {

    @After
    public void dropWifiSingletons() throws Exception {
        WifiRig.reset();
    }


    private static List<String> longPress(ConnectFragment connect, String ssid) {
        ListView list = connect.getListView();
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (WifiRig.texts(list.getChildAt(i)).contains(ssid)) {
                int pos = list.getFirstVisiblePosition() + i;
                list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(i), pos, 0);
                WifiRig.idle(1);
                return WifiRig.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            }
        }
        throw new AssertionError(ssid + " not in " + WifiRig.texts(list));
    }

    private static void choose(String item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = findList(dialog.getWindow().getDecorView());
        shadowOf(items).populateItems();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (WifiRig.texts(items.getChildAt(i)).contains(item)) {
                items.performItemClick(items.getChildAt(i), i, 0);
                WifiRig.idle(1);
                return;
            }
        }
        throw new AssertionError(item);
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    @Test
    public void longPressMenuShowsDetailsForgetsAndDisconnects() throws Exception {
        HotspotServer.start().reset();
        WifiRig rig = new WifiRig();
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"MyHome\"";
        saved.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        saved.preSharedKey = "\"homepass1\"";
        int id = rig.wifi.addNetwork(saved);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WifiRig.idle(1);
        ConnectFragment connect = (ConnectFragment) main.getTabFragment(0);
        rig.scan(ap("MyHome", "00:11:22:33:66:01", "[WPA2-PSK-CCMP][ESS]", -50), ap("Cafe", "00:11:22:33:66:02", "[ESS]", -70));
        assertEquals("[MyHome, ×, 连接, 忘记密码, WiFi详情]", longPress(connect, "MyHome").toString());
        choose("WiFi详情");
        Intent detail = shadowOf(main).getNextStartedActivity();
        AccessPointDetailActivity page = Robolectric.buildActivity(AccessPointDetailActivity.class, detail).setup().get();
        WifiRig.idle(1);
        String shown = WifiRig.texts(page.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("名称, MyHome, 安全性, WPA/WPA2 PSK") && shown.contains("MAC地址, 00:11:22:33:66:01, 状态, 未连接"));
        longPress(connect, "Cafe");
        choose("WiFi详情");
        AccessPointDetailActivity other = Robolectric.buildActivity(AccessPointDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        longPress(connect, "MyHome");
        choose("连接");
        assertEquals(id, (int) shadowOf(rig.wifi).getLastEnabledNetwork().first);
        assertEquals("[MyHome, 连接中...]", WifiRig.texts(connect.getHeader()).toString());
        connect.getHeader().getWifiStatusView().performClick(); // while connecting the header opens the menu too
        WifiRig.idle(1);
        assertEquals("[MyHome, ×, WiFi详情, 断开连接]", WifiRig.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());
        choose("断开连接");
        rig.disconnected();
        assertEquals(View.GONE, connect.getHeader().getWifiStatusView().getVisibility());

        longPress(connect, "MyHome");
        choose("忘记密码");
        assertTrue(rig.wifi.getConfiguredNetworks().isEmpty());
        shadowOf(connect.getListView()).populateItems();
        List<String> list = WifiRig.texts(connect.getListView());
        assertEquals(list.toString(), list.indexOf("附近的WiFi") + 1, list.indexOf("MyHome")); // now locked

        // with no location provider on, the page of the connected AP gives up locating and says so
        LocationManager lm = (LocationManager) rig.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        rig.associated("MyHome", "00:11:22:33:66:01", id);
        assertTrue(WifiRig.waitFor(() -> WifiRig.texts(page.getWindow().getDecorView()).contains("定位失败")));
        assertFalse(MapManager.getInstance(page).isLocating());
        rig.disconnected();
        // once connected, the open detail page shows where the access point is; the page of another AP does not locate
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        rig.associated("MyHome", "00:11:22:33:66:01", id);
        assertTrue(WifiRig.waitFor(() -> WifiRig.texts(page.getWindow().getDecorView()).contains("39.90000, 116.40000")));
        assertTrue(WifiRig.texts(other.getWindow().getDecorView()).contains("连接后可定位"));
    }
}
