package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qihoo.wifistore.R;

import hotspot.HotspotServer;
import hotspot.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ApiClient;
import unnamed.TestUser;
import unnamed.TimecardUtils;
import unnamed.WifiRig;

/** "my free time" shows the used time, the time left and the money saved, and opens the exchange. */
@RunWith(RobolectricTestRunner.class)
public class TimeCardActivityTest {

    @Test
    public void showsServerTimeWithLocalUsageAndOpensExchange() {
        HotspotServer server = HotspotServer.start();
        server.reset();
        Store.User user = TestUser.login(server, "tc", "");
        user.timecardDuration = 5340;  // seconds used, as the server knows them
        user.remainFreeTime = 3935;
        TimecardUtils.consumeTime(60); // used on this device, not yet synced

        // Mine tab -> "免费WiFi时长"
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.viv_time).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TimeCardActivity.class.getName(), open.getComponent().getClassName());
        final TimeCardActivity screen = Robolectric.buildActivity(TimeCardActivity.class, open).setup().get();
        final TextView left = (TextView) screen.findViewById(R.id.tv_lefttime1);
        TestUser.waitFor(() -> "1".equals(left.getText().toString()));
        // 3935 - 60 s left = 64 minutes, shown as 1 小时 4 分; 5340 + 60 s used = 1.5 h at 3 yuan an hour
        assertEquals("[1, 小时, 4, 分]", WifiRig.texts((View) left.getParent()).toString());
        assertEquals("1小时30分钟", ((TextView) screen.findViewById(R.id.tv_used)).getText().toString());
        assertEquals("4.5元", ((TextView) screen.findViewById(R.id.tv_money)).getText().toString());

        screen.findViewById(R.id.timecard_help1).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiClient.getExchangeUrl(), web.getStringExtra("url"));

        // nothing left on the server and more used here than synced: the balance stays at 0
        user.remainFreeTime = 0;
        TimecardUtils.consumeTime(120);
        final TimeCardActivity again = Robolectric.buildActivity(TimeCardActivity.class, open).setup().get();
        final TextView hours = (TextView) again.findViewById(R.id.tv_lefttime1);
        TestUser.waitFor(() -> "0".equals(hours.getText().toString()));
        assertEquals("0", ((TextView) again.findViewById(R.id.tv_lefttime2)).getText().toString());
    }
}
