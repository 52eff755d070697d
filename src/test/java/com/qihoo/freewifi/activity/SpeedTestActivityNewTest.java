package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.qihoo.freewifi.service.WifiService;
import com.qihoo.wifistore.R;

import hotspot.HotspotServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityNewTest {

    /** The phone is on the Wi-Fi "FreeCafe", and the app's service is bound. */
    static void onWifi(Application app) throws Exception {
        // the service's Wi-Fi singletons outlive an earlier test's Application: start with new ones
        for (String name : new String[] {"unnamed.WifiCore", "unnamed.WifiMonitor"}) {
            java.lang.reflect.Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("FreeCafe");
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setNetworkId(1);
        shadowOf(wm).setConnectionInfo(info);
        WifiService service = Robolectric.buildService(WifiService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WifiService.class), service.onBind(null));
        ((com.qihoo.freewifi.Application) app).bindWifiService();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void speedTestDownloadsTheConfiguredFileShowsLevelAndReportsSpeed() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        onWifi(app);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Intent start = new Intent(app, MainActivity.class).putExtra("action", MainActivity.ACTION_SPEED_TEST);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        ShadowLooper.idleMainLooper();
        Intent speed = shadowOf(main).getNextStartedActivity();
        assertEquals(SpeedTestActivityNew.class.getName(), speed.getComponent().getClassName());
        SpeedTestActivityNew test = Robolectric.buildActivity(SpeedTestActivityNew.class, speed).setup().get();

        // the phone's traffic counter grows by 200 KB every 100 ms while the test runs
        Thread traffic = new Thread(() -> {
            for (int i = 1; i < 400 && !Thread.currentThread().isInterrupted(); i++) {
                ShadowTrafficStats.setTotalRxBytes(i * 200 * 1024);
                try { Thread.sleep(100); } catch (InterruptedException e) { return; }
            }
        });
        traffic.start();
        TextView status = (TextView) test.findViewById(R.id.tv_tspeed_desc);
        try {
            for (int i = 0; i < 300 && server.store().speedResults.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
        } finally {
            traffic.interrupt();
        }
        ShadowLooper.idleMainLooper();
        assertTrue(server.store().calls("Speed.getConfig").size() >= 1);
        assertTrue(server.store().requests.stream().anyMatch(r -> r.host.equals("downloads.example")
                && r.path.equals("/files/speedtest.apk")));
        Map<String, String> result = server.store().speedResults.get(0);
        assertEquals("00:11:22:33:44:55", result.get("mac"));
        assertTrue(result.get("speed"), Double.parseDouble(result.get("speed")) >= 150);
        assertTrue(status.getText().toString(), status.getText().toString().startsWith("当前网速可流畅看视频"));
        assertEquals(View.VISIBLE, test.findViewById(R.id.view_app).getVisibility());
    }
}
