package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import unnamed.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void pageGetsClientUserAgentAndBridgeWhoseCallsAndSchemesActInTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        WebActivity.openUrl(app, "http://m.haosou.com/page", "page");
        Intent intent = shadowOf(app).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ShadowWebView view = shadowOf((WebView) web.webView);
        assertEquals("http://m.haosou.com/page", view.getLastLoadedUrl());
        assertEquals("1", view.getLastAdditionalHttpHeaders().get("FreeWiFi-Client"));
        String ua = web.webView.getSettings().getUserAgentString();
        assertTrue(ua, ua.contains(";360freewifi;mso_app(1.1.1);devtype=android;nettype="));
        assertTrue(ua, ua.contains(";channel=") && ua.contains(";Q=") && ua.contains(";lat="));

        // the page's script calls the bridge as the WebView would
        JsBridge bridge = (JsBridge) view.getJavascriptInterface("AndroidWebview");
        bridge.setValue("k", "v");
        assertEquals("v", bridge.getValue("k"));
        assertEquals("0", bridge.hasLogin());
        bridge.openTab(2, 0);
        bridge.openUrl("http://example.org/x", 0);
        ShadowLooper.idleMainLooper();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent tab = sent.get(sent.size() - 1);
        assertEquals(MainActivity.ACTION_GOTO_TAB, tab.getAction());
        assertEquals(2, tab.getIntExtra("tab", -1));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://example.org/x", open.getDataString());

        // app URL schemes a link in the page can carry
        android.webkit.WebViewClient client = view.getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "appweb:http://m.haosou.com/other"));
        Intent other = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("http://m.haosou.com/other", other.getStringExtra("url"));
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "jump://m.haosou.com/j"));
        String jump = view.getLastLoadedUrl();
        assertTrue(jump, jump.startsWith("http://api.hotspot.example/intf.php") && jump.contains("Tool.jumpByUrl")
                && jump.contains("m.haosou.com%2Fj"));

        bridge.close("");
        ShadowLooper.idleMainLooper();
        assertTrue(web.isFinishing());
    }
}
