package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.WifiRig.ap;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.freewifi.account.activity.ScoreResultActivity;
import com.qihoo.wifistore.R;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hotspot.HotspotServer;
import hotspot.Store;
import unnamed.TestUser;
import unnamed.WifiRig;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @After
    public void dropProcessState() {
        TestUser.freshProcess();
    }

    @Test
    public void verifiedPasswordIsSharedAndCoinsCredited() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        Store.User user = TestUser.login(server, "小明", "13800000000");
        WifiRig rig = new WifiRig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WifiRig.idle(1);
        rig.scan(ap("HomeNet", "00:11:22:33:88:01", "[WPA2-PSK-CCMP][ESS]", -50));
        rig.associated("HomeNet", "00:11:22:33:88:01", 7);
        assertTrue(WifiRig.waitFor(() -> WifiRig.texts(main.getApListHeader()).contains("已连接")));

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(main, ShareActivity.class)).setup().get();
        assertEquals("WiFi名称：HomeNet", ((TextView) share.findViewById(R.id.share_ssid)).getText().toString());
        ((EditText) share.findViewById(R.id.share_password)).setText("secret88");
        share.findViewById(R.id.share_submit).performClick();
        WifiRig.idle(1);
        rig.associated("HomeNet", "00:11:22:33:88:01", 7); // the radio joins again: the password is right

        assertTrue(WifiRig.waitFor(() -> !server.store().calls("Wifi.share").isEmpty() && share.isFinishing()));
        Map<String, String> sent = server.store().calls("Wifi.share").get(0);
        assertEquals("00:11:22:33:88:01", sent.get("mac"));
        assertEquals("HomeNet", sent.get("ssid"));
        assertEquals("secret88", sent.get("pwd"));
        assertEquals("secret88", server.store().aps.get("00:11:22:33:88:01").pwd);
        Intent result = shadowOf(share).getNextStartedActivity();
        assertEquals(ScoreResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(String.valueOf(Store.SHARE_SCORE), result.getStringExtra("20"));
        assertEquals(Store.SHARE_SCORE, user.score);
    }
}
