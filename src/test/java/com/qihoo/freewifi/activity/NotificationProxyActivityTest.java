package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationProxyActivityTest {

    private static Intent route(String action, String url) {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), NotificationProxyActivity.class)
                .setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_" + action);
        if (url != null) tap.putExtra("url", url);
        NotificationProxyActivity a = Robolectric.buildActivity(NotificationProxyActivity.class, tap).create().get();
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    /** A tapped connection-state notification goes to the screen its type names. */
    @Test
    public void notificationTapsRouteToTheirScreens() {
        String[][] tabs = {{"RISK", "0"}, {"LOGIN", "0"}, {"OCCUPIED", "0"}, {"OFFLINE", "0"}, {"SURF", "1"}};
        for (String[] t : tabs) {
            Intent main = route(t[0], null);
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(t[0], Integer.parseInt(t[1]), main.getIntExtra("tab", -1));
            assertEquals("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_" + t[0], main.getStringExtra("action"));
        }
        assertEquals(ShareActivity.class.getName(), route("SHARE", null).getComponent().getClassName());
        Intent coupon = route("COUPON", "http://web.hotspot.example/coupon/1");
        assertEquals(WebActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals("http://web.hotspot.example/coupon/1", coupon.getStringExtra("url"));
    }
}
