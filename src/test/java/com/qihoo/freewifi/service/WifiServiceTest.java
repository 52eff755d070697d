package com.qihoo.freewifi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qihoo.alliance.AppInfo;
import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.widget.freewifiwidget;
import com.qihoo.wifistore.R;

import hotspot.HotspotServer;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.TimeZone;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.CollectItem;
import unnamed.PreferenceUtils;
import unnamed.StatsStore;
import unnamed.UploadManager;

@RunWith(RobolectricTestRunner.class)
public class WifiServiceTest {

    /** The service's singletons outlive a test's Application: start each test with new ones. */
    @Before
    public void freshSingletons() throws Exception {
        String[][] fields = {{"WifiCore", "instance"}, {"WifiMonitor", "instance"}, {"FloaterWindow", "instance"}, {"NotifyBanner", "instance"},
                {"HotspotConfigManager", "instance"}, {"UploadManager", "instance"}, {"InfoUploader", "instance"}};
        for (String[] f : fields) {
            java.lang.reflect.Field field = Class.forName("unnamed." + f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        java.lang.reflect.Field running = UploadManager.class.getDeclaredField("running");
        running.setAccessible(true);
        ((java.util.concurrent.atomic.AtomicBoolean) running.get(null)).set(false);
        unnamed.DownloadPool.isDownloading = false;
        unnamed.ApkDownloader.resetDownloadState();
    }

    static void wifiConnected(Context app) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper and background work until the condition holds (at most ms). */
    static void waitFor(long ms, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Boot / unlock / phone-state wake the service; the alliance caller is recorded; on Wi-Fi the stored events are traced. */
    @Test
    public void wakeUpStartsServiceWhichRecordsCallerAndUploadsStats() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        Application app = (Application) RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        for (String action : new String[]{Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_USER_PRESENT, "android.intent.action.PHONE_STATE"}) {
            app.sendBroadcast(new Intent(action));
        }
        ShadowLooper.idleMainLooper();
        List<Intent> started = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) started.add(i);
        assertEquals(3, started.size());
        for (Intent s : started) assertEquals(WifiService.class.getName(), s.getComponent().getClassName());

        wifiConnected(app);
        PreferenceUtils.putString(app, "trace", "2,4");
        StatsStore.insertEvent(app, new CollectItem("2", "conn", System.currentTimeMillis(), "7"));
        unnamed.InfoUploader.getInstance().saveFailInfo(app, "Cafe", "00:11:22:33:44:66", "116.3", "39.9", 3);
        AppInfo caller = new AppInfo();
        caller.appName = "360手机卫士";
        // the caller's intent arrives from another process
        android.os.Parcel parcel = android.os.Parcel.obtain();
        started.get(0).putExtra("alliance", caller).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent start = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        ServiceController<WifiService> c = Robolectric.buildService(WifiService.class, start).create().startCommand(0, 1);
        try {
            assertEquals(URLEncoder.encode("360手机卫士", "UTF-8"), PreferenceUtils.getString(app, "alive_from", ""));
            waitFor(8000, () -> !server.store().traces.isEmpty() && StatsStore.queryEvents(app, "2", 10).isEmpty());
            assertEquals("conn", server.store().traces.get(0).get("key"));
            assertEquals("7", server.store().traces.get(0).get("tid"));
            waitFor(3000, () -> !server.store().failures.isEmpty());
            assertEquals("Cafe", server.store().failures.get(0).get("ssid"));
            waitFor(3000, () -> count(app, unnamed.InfoUploader.FAIL_INFO_URI) == 0);
            assertEquals(0, count(app, unnamed.InfoUploader.FAIL_INFO_URI));

            // not on mobile data: the event stays stored
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            StatsStore.insertEvent(app, new CollectItem("2", "conn", System.currentTimeMillis(), "8"));
            UploadManager.getInstance(app).upload();
            waitFor(1000, () -> false);
            assertEquals(1, server.store().traces.size());
            assertEquals(1, StatsStore.queryEvents(app, "2", 10).size());
        } finally {
            c.destroy();
        }
    }

    static String get(String path) throws Exception {
        return get(path, null);
    }

    static String get(String path, String referer) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:6842" + path).openConnection();
        if (referer != null) c.setRequestProperty("Referer", referer);
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** The service's local control server answers pages on port 6842. */
    @Test
    public void localControlServerAnswersCommands() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        ServiceController<WifiService> c = Robolectric.buildService(WifiService.class).create();
        try {
            String deviceId = unnamed.DeviceIdUtil.getDeviceId(app);
            assertEquals("cb({\"code\":101,\"message\":\"wifi idle\",\"m2\":\"" + deviceId + "\"});", get("/cmd?m=wifistate&callback=cb", "http://www.alpha.example/page"));
            // a page of any other site is not given the device id
            assertEquals("cb({\"code\":101,\"message\":\"wifi idle\"});", get("/cmd?m=wifistate&callback=cb", "http://www.other.example/"));
            ((android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
            assertTrue(get("/cmd?m=wifistate").startsWith("{\"code\":102,"));

            shadowOf(app).clearNextStartedActivities();
            assertTrue(get("/cmd?m=show_tab&p1=2&callback=f").startsWith("f({\"code\":0,"));
            Intent tab = shadowOf(app).getNextStartedActivity();
            assertEquals(com.qihoo.freewifi.activity.MainActivity.class.getName(), tab.getComponent().getClassName());
            assertEquals(1, tab.getIntExtra("tab", -1));
            get("/cmd?m=speedtest");
            assertEquals("com.qihoo.wifistore.ACTION_SPEED_TEST", shadowOf(app).getNextStartedActivity().getStringExtra("action"));

            android.content.pm.PackageInfo browser = new android.content.pm.PackageInfo();
            browser.packageName = "com.example.browser";
            browser.applicationInfo = new android.content.pm.ApplicationInfo();
            browser.applicationInfo.packageName = browser.packageName;
            shadowOf(app.getPackageManager()).installPackage(browser);
            android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
            ri.activityInfo = new android.content.pm.ActivityInfo();
            ri.activityInfo.packageName = browser.packageName;
            ri.activityInfo.name = "Browser";
            ri.activityInfo.applicationInfo = browser.applicationInfo;
            String url = "http://www.alpha.example/page?a=1";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)), ri);
            assertEquals("{\"code\":0,\"message\":\"open url success\"}", get("/?u=" + URLEncoder.encode(url, "UTF-8")));
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(url, view.getDataString());
            assertEquals(browser.packageName, view.getPackage());
            assertEquals("{\"code\":2,\"message\":\"forbidden\"}", get("/?u=" + URLEncoder.encode("http://evil.example/?x=.alpha.example", "UTF-8")));
        } finally {
            c.destroy();
        }
    }

    /** Sets the default time zone so that it is now 12 o'clock (the notices' 07-23 h window reads Calendar.getInstance()). */
    static TimeZone noon() {
        TimeZone old = TimeZone.getDefault();
        int hour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        int offset = 12 - hour; // Etc/GMT-N is N hours east of UTC
        TimeZone.setDefault(TimeZone.getTimeZone(offset == 0 ? "Etc/GMT" : String.format("Etc/GMT%+d", -offset)));
        return old;
    }

    /** A message on the push connection becomes a notification whose click opens its page. */
    @Test
    public void pushMessageBecomesNotificationThatOpensPage() throws Exception {
        // services of earlier tests lose their push connections and cannot reconnect while the server is away
        HotspotServer.stop();
        Thread.sleep(1000);
        HotspotServer server = HotspotServer.start();
        server.reset();
        TimeZone tz = noon();
        Application app = (Application) RuntimeEnvironment.getApplication();
        ServiceController<WifiService> c = Robolectric.buildService(WifiService.class).create().startCommand(0, 1);
        try {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            waitFor(5000, () -> !server.store().pushClients.isEmpty());
            assertEquals(unnamed.DeviceIdUtil.getDeviceId(app) + "@push.hotspot.example", server.store().pushClients.get(0));
            // with notices switched off a message is dropped
            PreferenceUtils.putBoolean(app, "show_notice", false);
            synchronized (server.store()) { server.store().socketPushes.add("{\"msgid\":\"m0\",\"title\":\"t\",\"jump_url\":\"http://web.hotspot.example/x\"}"); }
            waitFor(5000, () -> !server.store().pushAcks.isEmpty());
            waitFor(300, () -> false);
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals(0, shadowOf(nm).size());
            PreferenceUtils.putBoolean(app, "show_notice", true);
            synchronized (server.store()) { server.store().socketPushes.add("{\"msgid\":\"m1\",\"title\":\"新活动\",\"subtitle\":\"点我看看\",\"content\":\"内容\",\"jump_url\":\"http://web.hotspot.example/act\"}"); }
            waitFor(5000, () -> shadowOf(nm).getNotification("PushMsgId".hashCode()) != null && !server.store().msgViews.isEmpty());
            Notification n = shadowOf(nm).getNotification("PushMsgId".hashCode());
            assertEquals("新活动", shadowOf(n).getContentTitle().toString());
            assertEquals("点我看看", shadowOf(n).getContentText().toString());
            assertEquals("m1", server.store().msgViews.get(0));
            assertEquals(2, server.store().pushAcks.size());

            shadowOf(app).clearNextStartedActivities();
            n.contentIntent.send();
            waitFor(3000, () -> !server.store().msgTriggers.isEmpty());
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(com.qihoo.freewifi.activity.MainActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("http://web.hotspot.example/act", page.getStringExtra("url"));
            assertEquals("m1", server.store().msgTriggers.get(0));
        } finally {
            TimeZone.setDefault(tz);
            c.destroy();
        }
    }

    /** The service's Wi-Fi state reaches the home-screen widget and, over a launcher, the floating window. */
    @Test
    public void wifiStateReachesWidgetAndFloater() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        PreferenceUtils.putBoolean(app, "show_floater_switch", true);
        android.content.pm.ResolveInfo home = new android.content.pm.ResolveInfo();
        home.activityInfo = new android.content.pm.ActivityInfo();
        home.activityInfo.packageName = "com.example.launcher";
        home.activityInfo.name = "Launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        android.app.ActivityManager.RunningTaskInfo top = new android.app.ActivityManager.RunningTaskInfo();
        top.topActivity = new android.content.ComponentName("com.example.launcher", "Launcher");
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(top));
        ServiceController<WifiService> c = Robolectric.buildService(WifiService.class).create();
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            ShadowLooper.idleMainLooper();
            android.view.WindowManager wm = (android.view.WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            List<android.view.View> shown = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
            android.view.View floater = shown.get(shown.size() - 1);
            android.widget.TextView floaterText = floater.findViewById(R.id.floater_text);
            assertEquals("发现免费WiFi", floaterText.getText().toString());
            assertEquals(1, lastWidgetUpdate(app).getIntExtra("wifi_widget_type", -1));

            ((android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
            app.sendBroadcast(new Intent(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION)
                    .putExtra(android.net.wifi.WifiManager.EXTRA_WIFI_STATE, android.net.wifi.WifiManager.WIFI_STATE_DISABLED));
            ShadowLooper.idleMainLooper();
            assertEquals("WiFi已关闭", floaterText.getText().toString());
            Intent update = lastWidgetUpdate(app);
            assertEquals(0, update.getIntExtra("wifi_widget_type", -1));

            // the widget draws the state the broadcast carries
            final android.widget.RemoteViews[] drawn = new android.widget.RemoteViews[1];
            final android.appwidget.AppWidgetManager awm = new android.appwidget.AppWidgetManager(app, null) {
                @Override
                public void updateAppWidget(android.content.ComponentName provider, android.widget.RemoteViews views) {
                    drawn[0] = views;
                }
            };
            Context host = new android.content.ContextWrapper(app) {
                @Override
                public Object getSystemService(String name) {
                    return Context.APPWIDGET_SERVICE.equals(name) ? awm : super.getSystemService(name);
                }
            };
            new freewifiwidget().onReceive(host, update);
            android.view.View widget = drawn[0].apply(app, new android.widget.FrameLayout(app));
            assertEquals("WiFi未开启", ((android.widget.TextView) widget.findViewById(R.id.name)).getText().toString());

            // tap the (collapsed) floater: it opens; tap again: the nearby list
            shadowOf(app).clearNextStartedActivities();
            tap(floater);
            assertEquals(null, shadowOf(app).getNextStartedActivity());
            tap(floater);
            Intent nearby = shadowOf(app).getNextStartedActivity();
            assertEquals("com.qihoo.wifistore.ACTION_SHOW_NEARBY", nearby.getAction());
            assertEquals(com.qihoo.freewifi.activity.MainActivity.class.getName(), nearby.getComponent().getClassName());

            // with the floater off (the default), Wi-Fi coming on reaches the widget too
            PreferenceUtils.putBoolean(app, "show_floater_switch", false);
            ((android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
            app.sendBroadcast(new Intent(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION)
                    .putExtra(android.net.wifi.WifiManager.EXTRA_WIFI_STATE, android.net.wifi.WifiManager.WIFI_STATE_ENABLED));
            ShadowLooper.idleMainLooper();
            assertEquals(1, lastWidgetUpdate(app).getIntExtra("wifi_widget_type", -1));
        } finally {
            c.destroy();
        }
    }

    static Intent lastWidgetUpdate(Context app) {
        Intent last = null;
        for (Intent b : shadowOf((android.app.Application) app).getBroadcastIntents())
            if ("com.qihoo.freewifi.action.freewifiwiget_update".equals(b.getAction())) last = b;
        return last;
    }

    static void tap(android.view.View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
    }

    static android.net.wifi.ScanResult ap(String ssid, String bssid, int level) {
        android.net.wifi.ScanResult r = new android.net.wifi.ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.level = level;
        r.capabilities = "[ESS]";
        return r;
    }

    /** The synced config and Bloom-filter DB make a scan with an HQ hotspot notify; its banner leads to the nearby list. */
    @Test
    public void hqHotspotNearbyNotifiesAndLeadsToNearbyList() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        server.store().hqKeys.add("00:11:22:33:44:55HQ-Coffee");
        server.store().notice.put("hour", "[\"0-24\"]"); // PopupManager reads android.text.format.Time, which here ignores noon()'s zone
        server.store().notice.put("day", "[]");
        server.store().notice.put("stay", 60);
        server.store().notice.put("dot", 1);
        TimeZone tz = noon();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Application app = (Application) RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ServiceController<WifiService> c = Robolectric.buildService(WifiService.class).create();
        try {
            NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
            shadowOf(cm).setActiveNetworkInfo(mobile);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", mobile));
            waitFor(10000, () -> unnamed.HotspotConfigManager.getInstance().downloadUrl.length() > 0);
            wifiConnected(app);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            String db = unnamed.HotspotConfigManager.constructFilePath("360freewifi/hq", "http://update.hotspot.example/files/hq.db");
            waitFor(10000, () -> new java.io.File(db).isFile());
            assertTrue(new unnamed.BloomFilter().contains("00:11:22:33:44:55HQ-Coffee", db));

            // later, off Wi-Fi with the app in the background, a scan sees the hotspot
            shadowOf(cm).setActiveNetworkInfo(mobile);
            shadowOf(wifi).setScanResults(java.util.Arrays.asList(ap("Other", "66:77:88:99:aa:bb", -50), ap("HQ-Coffee", "00:11:22:33:44:55", -45)));
            android.app.ActivityManager.RunningAppProcessInfo proc = new android.app.ActivityManager.RunningAppProcessInfo(
                    app.getPackageName(), android.os.Process.myPid(), null);
            proc.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(proc));
            app.sendBroadcast(new Intent(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            ShadowLooper.idleMainLooper();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals(null, shadowOf(nm).getNotification(798));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertTrue(shadowOf(nm).getNotification(798) != null);
            android.view.WindowManager wm = (android.view.WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
            List<android.view.View> shown = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
            android.view.View banner = shown.get(shown.size() - 1);
            assertEquals("附近有优质WiFi", ((android.widget.TextView) banner.findViewById(R.id.notify_title)).getText().toString());

            shadowOf(app).clearNextStartedActivities();
            banner.findViewById(R.id.notify_blue_btn).performClick();
            Intent proxy = shadowOf(app).getNextStartedActivity();
            assertEquals(null, shadowOf(nm).getNotification(798));
            com.qihoo.freewifi.activity.NotificationProxyActivity a =
                    Robolectric.buildActivity(com.qihoo.freewifi.activity.NotificationProxyActivity.class, proxy).create().get();
            Intent nearby = shadowOf(a).getNextStartedActivity();
            assertEquals("com.qihoo.wifistore.ACTION_SHOW_NEARBY", nearby.getAction());
            assertEquals("HQ-Coffee", nearby.getStringExtra("EXTRA_CONNECT_SSID"));
            assertEquals("00:11:22:33:44:55", nearby.getStringExtra("EXTRA_CONNECT_BSSID"));
            waitFor(5000, () -> server.store().hqReports.size() >= 2);
            assertEquals(java.util.Arrays.asList("Notice.reportView", "Notice.reportHit"), server.store().hqReports);
        } finally {
            TimeZone.setDefault(tz);
            c.destroy();
        }
    }

    /** A later HQ notification for another hotspot leads to that hotspot, not to the first one. */
    @Test
    public void laterHqNotificationLeadsToItsOwnHotspot() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        unnamed.NotificationHelper helper = new unnamed.NotificationHelper(app);
        TimeZone tz = noon();
        try {
            helper.showHighPriorityNotification("HQ-Coffee", "00:11:22:33:44:55", "附近有优质WiFi", "");
            helper.showHighPriorityNotification("HQ-Tea", "00:11:22:33:44:66", "附近有优质WiFi", "");
        } finally {
            TimeZone.setDefault(tz);
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.view.View shown = shadowOf(nm).getNotification(798).contentView.apply(app, null);
        shadowOf(app).clearNextStartedActivities();
        shown.findViewById(R.id.notify_blue_btn).performClick();
        Intent proxy = shadowOf(app).getNextStartedActivity();
        assertEquals("HQ-Tea", proxy.getStringExtra("ssid"));
        assertEquals("00:11:22:33:44:66", proxy.getStringExtra("bssid"));
    }

    /** The daily check on Wi-Fi finds a forced update, notifies, and the notification downloads the apk. */
    @Test
    public void dailyUpdateCheckNotifiesAndDownloads() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        server.store().updateVersionCode = 99999;
        server.store().updateVersionName = "9.9.9";
        server.store().updateMessage = "修复了一些问题";
        server.store().updateForce = "1";
        TimeZone tz = noon();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Application app = (Application) RuntimeEnvironment.getApplication();
        wifiConnected(app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceController<WifiService> c = Robolectric.buildService(WifiService.class).create().startCommand(0, 1);
        try {
            waitFor(8000, () -> shadowOf(nm).getNotification(1) != null);
            Notification n = shadowOf(nm).getNotification(1);
            assertEquals("免费WiFi有新版本啦~", shadowOf(n).getContentTitle().toString());
            assertEquals("修复了一些问题", shadowOf(n).getContentText().toString());
            assertTrue(server.store().requests.stream().anyMatch(r -> r.path.endsWith("/update.php") && "1".equals(r.p("vc"))));

            shadowOf(app).clearStartedServices();
            n.contentIntent.send();
            Intent upgrade = shadowOf(app).getNextStartedService();
            assertEquals("upgrade", upgrade.getStringExtra("from"));
            c.withIntent(upgrade).startCommand(0, 2);
            java.io.File apk = unnamed.ApkDownloader.getApkFile((unnamed.DownloadApkInfo) upgrade.getSerializableExtra("apkinfo"));
            waitFor(8000, () -> apk.isFile() && !unnamed.ApkDownloader.isDownloading());
            org.junit.Assert.assertArrayEquals(server.store().files.get("/files/FreeWiFi_99999.apk"), java.nio.file.Files.readAllBytes(apk.toPath()));
        } finally {
            TimeZone.setDefault(tz);
            c.destroy();
        }
    }

    static int count(Context app, android.net.Uri uri) {
        try (android.database.Cursor cur = app.getContentResolver().query(uri, null, null, null, null)) {
            return cur.getCount();
        }
    }

}
