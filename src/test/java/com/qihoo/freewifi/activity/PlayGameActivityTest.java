package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.webkit.WebView;

import cn.u360.lightapp.activity.AppDetailActivity;
import cn.u360.lightapp.download.DownloadService;
import cn.u360.lightapp.ui.OnlineWebView;

import hotspot.HotspotServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.List;

import unnamed.JsInterface;
import unnamed.WifiRig;

@RunWith(RobolectricTestRunner.class)
public class PlayGameActivityTest {

    static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    @Test
    public void gameCatalogueLoadsAndItsDownloadButtonFetchesTheApk() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        File sdcard = new File("sdcard"); // the light-app SDK writes to the relative path sdcard/u360/
        boolean hadSdcard = sdcard.exists();
        shadowOf(app).clearStartedServices();
        try {
            PlayGameActivity game = Robolectric.buildActivity(PlayGameActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            Intent queue = shadowOf(app).getNextStartedService();
            assertEquals(DownloadService.class.getName(), queue.getComponent().getClassName());
            assertEquals(1, queue.getIntExtra("op", 0));
            OnlineWebView firstTab = (OnlineWebView) game.findViewById(32768);
            WebView page = OnlineWebView.getWebView(firstTab);
            assertEquals("http://u.apps.example/layout_sdk/tab.php?tab=1", shadowOf(page).getLastLoadedUrl());

            // the page's download button, as the WebView would call it
            JsInterface js = (JsInterface) shadowOf(page).getJavascriptInterface("webview");
            js.download("{\"soft_id\":\"77\",\"soft_name\":\"小游戏\",\"package_name\":\"com.example.game\","
                    + "\"version_code\":\"3\",\"size\":524288,\"download_url\":\"http://u.apps.example/files/speedtest.apk\"}");
            ShadowLooper.idleMainLooper();
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(11, start.getIntExtra("op", 0));

            // a partial download is left over, and the server answers its Range with the whole file
            File partial = new File("sdcard/u360/apk/com.example.game_3.apk.tmp");
            partial.getParentFile().mkdirs();
            java.nio.file.Files.write(partial.toPath(), new byte[1000]);
            server.hosts.put("u.apps.example", req -> req.path.equals("/files/speedtest.apk")
                    ? HotspotServer.Resp.of(200, "application/vnd.android.package-archive", server.store().files.get(req.path)) : null);
            Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
            Intent done = null;
            for (int i = 0; i < 500 && done == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
                List<Intent> sent = shadowOf(app).getBroadcastIntents();
                for (Intent b : sent) {
                    if ("cn.u360.lightapp.DOWNLOAD_STATUS_CHANAGED".equals(b.getAction()) && b.getIntExtra("downloadStatus", 0) == 9) {
                        done = b;
                    }
                }
            }
            assertEquals("com.example.game", done.getStringExtra("packageName"));
            assertTrue(server.store().requests.stream().anyMatch(r -> r.host.equals("u.apps.example")
                    && r.path.equals("/files/speedtest.apk")));
        } finally {
            server.hosts.remove("u.apps.example");
            if (!hadSdcard) delete(sdcard);
        }
    }

    /** An app's detail page opens under the light-app title bar, which names the section. */
    @Test
    public void appDetailPageShowsItsTitle() {
        AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class,
                new Intent().putExtra("url", "http://u.apps.example/layout_sdk/detail.php?id=77")).setup().get();
        assertTrue(WifiRig.texts(detail.getWindow().getDecorView()).contains("游戏"));
    }
}
