package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.qihoo.freewifi.account.activity.ScoreResultActivity;

import hotspot.HotspotServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;

import unnamed.JsBridge;
import unnamed.TestUser;

@RunWith(RobolectricTestRunner.class)
public class DownloadListActivityTest {

    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Test
    public void pageDownloadsAppWhichIsListedAndItsInstallEarnsCoins() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        hotspot.Store.User user = TestUser.login(server, "tester", "13800000000");
        // a new process: no download manager, storage or installed-app list yet
        setStatic(unnamed.AppDownloadManager.class, "instance", null);
        setStatic(unnamed.ApkFileStorage.class, "instance", null);
        setStatic(unnamed.LocalAppUtils.class, "installState", -1);
        Application app = RuntimeEnvironment.getApplication();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // the phone's package installer opens apk files
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);
        apk.addCategory(Intent.CATEGORY_DEFAULT);
        apk.addDataScheme("file");
        apk.addDataType("application/vnd.android.package-archive");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apk);

        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        WebActivity.openUrl(app, "http://m.haosou.com/apps", "");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        JsBridge bridge = (JsBridge) shadowOf((WebView) web.webView).getJavascriptInterface("AndroidWebview");
        assertEquals("1", bridge.downloadApp("{\"down_url\":\"http://downloads.example/files/speedtest.apk\","
                + "\"pkgName\":\"com.example.speedtest\",\"addScore\":\"1\",\"size\":524288}"));

        Intent open = null;
        for (int i = 0; i < 500 && open == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            open = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", open.getType());
        assertEquals(524288, new java.io.File(open.getData().getPath()).length());

        DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        assertEquals(1, list.listView.getAdapter().getCount());

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.speedtest")));
        Intent reward = null;
        for (int i = 0; i < 500 && reward == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            reward = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(ScoreResultActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("20", reward.getStringExtra("20"));
        assertEquals("com.example.speedtest", server.store().calls("Find.addScore").get(0).get("packname"));
        assertTrue(user.findPackages.contains("com.example.speedtest"));
    }
}
