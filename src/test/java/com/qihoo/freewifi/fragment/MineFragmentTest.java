package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.qihoo.freewifi.account.activity.MyScoreActivity;
import com.qihoo.freewifi.account.activity.ScoreResultActivity;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.widget.LabbyItemView;
import com.qihoo.freewifi.widget.MineItemView;
import com.qihoo.wifistore.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import hotspot.HotspotServer;
import hotspot.Store;
import unnamed.TestUser;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @After
    public void dropProcessState() {
        TestUser.freshProcess();
    }

    @Test
    public void meTabShowsAccountAndDailyCheckInCreditsCoins() {
        HotspotServer server = HotspotServer.start();
        server.reset();
        Store.User user = TestUser.login(server, "小明", "13800000000");
        server.store().addAp("aa:bb:cc:00:00:01", "Cafe", "pw1", TestUser.QID);

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("tab", 2)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("小明", ((TextView) main.findViewById(R.id.user)).getText().toString());
        assertEquals("帐号: 13800000000", ((TextView) main.findViewById(R.id.tv_login_tip)).getText().toString());
        assertEquals("1", ((LabbyItemView) main.findViewById(R.id.viv_capture)).getSubtitleRightView().getText().toString());
        assertTrue(((MineItemView) main.findViewById(R.id.mine_share)).getSubtitleView().isShown());

        main.findViewById(R.id.hiv_sign).performClick();
        TestUser.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(ScoreResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(String.valueOf(user.score), result.getStringExtra("20"));
        assertEquals(1, server.store().calls("User.signin").size());

        main.findViewById(R.id.viv_gold).performClick();
        assertEquals(MyScoreActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
