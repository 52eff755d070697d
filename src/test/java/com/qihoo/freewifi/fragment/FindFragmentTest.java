package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.SearchActivity;
import com.qihoo.wifistore.R;

import hotspot.HotspotServer;
import unnamed.TestUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Test
    public void lobbyTabLoadsHomePageHotWordsWeatherAndOpensSearch() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        synchronized (server.store()) {
            server.store().hotwords.add("免费WiFi");
            server.store().hotwords.add("天气预报");
            server.store().weather.put("temperature", "21");
            server.store().weather.put("info", "晴");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tab_lobby).performClick();
        ShadowLooper.idleMainLooper();
        FindFragment find = MainActivity.getLobbyFragment(main);
        assertNotNull(find);
        String url = shadowOf(find.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://web.hotspot.example/internet/index?t="));
        assertNotNull(shadowOf(find.webView).getJavascriptInterface("AndroidWebview"));

        TestUser.waitFor(() -> !server.store().calls("Internet.getInfo").isEmpty()
                && ((TextView) find.getView().findViewById(R.id.weather_temperature)).getText().toString().equals("21"));
        assertEquals("21", ((TextView) find.getView().findViewById(R.id.weather_temperature)).getText().toString());
        assertEquals("晴", ((TextView) find.getView().findViewById(R.id.weather_info)).getText().toString());

        find.getView().findViewById(R.id.search_bar).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("免费WiFi", search.getAction());
        assertTrue(search.getStringExtra("hotwords").contains("天气预报"));

        // the page named by the md5 was saved; the next load comes from that cache
        TestUser.waitFor(() -> !unnamed.PreferenceUtils.getString(main, unnamed.PreferenceUtils.homeMd5Key, "").isEmpty());
        find.reload();
        ShadowLooper.idleMainLooper();
        String cached = shadowOf(find.webView).getLastLoadedUrl();
        assertTrue(cached, cached.startsWith("file://") && cached.endsWith("home/index.html"));

        // a cached page that no longer matches its md5 is dropped for the web page
        java.io.File page = new java.io.File(Uri.parse(cached).getPath());
        java.nio.file.Files.write(page.toPath(), "<html>changed</html>".getBytes("UTF-8"));
        find.reload();
        ShadowLooper.idleMainLooper();
        String web = shadowOf(find.webView).getLastLoadedUrl();
        assertTrue(web, web.startsWith("http://web.hotspot.example/internet/index?t="));
        assertTrue(!page.exists() && unnamed.PreferenceUtils.getString(main, unnamed.PreferenceUtils.homeMd5Key, "").isEmpty());
    }
}
