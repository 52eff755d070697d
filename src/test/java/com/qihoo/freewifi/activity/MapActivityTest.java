package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.model.Marker;
import com.qihoo.wifistore.R;

import hotspot.HotspotServer;
import hotspot.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void locationFixFetchesNearbyFreeHotspotsAsMarkers() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        Store.Ap near = server.store().addAp("00:aa:bb:cc:dd:01", "CafeFree", "pass1234", "");
        near.lat = "39.9001"; near.lng = "116.4001"; near.displayName = "街角咖啡";
        Store.Ap far = server.store().addAp("00:aa:bb:cc:dd:02", "FarAway", "pass5678", "");
        far.lat = "31.2"; far.lng = "121.5";
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        // the connect tab's menu: "附近的免费WiFi"
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.headerMenu).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu.getListView()).performItemClick(0);
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), open.getComponent().getClassName());
        MapActivity map = Robolectric.buildActivity(MapActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        for (int i = 0; i < 500 && map.freeAps.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, map.freeAps.size());
        assertEquals("CafeFree", map.freeAps.get(0).wifiData.ssid);
        assertEquals("39.9", server.store().calls("Wifi.getNearbyList").get(0).get("lat"));

        // the hotspot is a marker whose info window names it
        Marker marker = map.freeAps.get(0).marker;
        assertEquals("CafeFree", marker.getTitle());
        View window = map.getInfoWindow(marker);
        assertEquals("街角咖啡", ((TextView) window.findViewById(R.id.ap_name)).getText().toString());
        assertEquals("CafeFree", ((TextView) window.findViewById(R.id.ap_iname)).getText().toString());
    }
}
