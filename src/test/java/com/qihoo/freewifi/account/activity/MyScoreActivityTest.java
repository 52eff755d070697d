package com.qihoo.freewifi.account.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.qihoo.wifistore.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import hotspot.HotspotServer;
import hotspot.Store;
import unnamed.TestUser;

@RunWith(RobolectricTestRunner.class)
public class MyScoreActivityTest {

    @After
    public void dropProcessState() {
        TestUser.freshProcess();
    }

    @Test
    public void tasksAreCheckedAndSignInAndShareTaskCreditCoins() {
        HotspotServer server = HotspotServer.start();
        server.reset();
        Store.User user = TestUser.login(server, "小明", "13800000000");

        MyScoreActivity page = Robolectric.buildActivity(MyScoreActivity.class, new Intent()).setup().get();
        TestUser.waitFor(() -> !server.store().calls("Task.check").isEmpty());
        Map<String, String> check = server.store().calls("Task.check").get(0);
        assertEquals(Store.TASK_SIGNIN, check.get("tid[0]"));
        assertEquals(Store.TASK_SHARE, check.get("tid[1]"));

        page.findViewById(R.id.scoreItemRegister).performClick();
        TestUser.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent result = shadowOf(page).getNextStartedActivity();
        assertEquals(ScoreResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(String.valueOf(user.score), result.getStringExtra("20"));
        assertEquals(String.valueOf(user.score), ((TextView) page.findViewById(R.id.tv_am_account)).getText().toString());

        int before = user.score;
        page.sendBroadcast(new Intent("share_success_action"));
        TestUser.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(String.valueOf(user.score - before), shadowOf(page).getNextStartedActivity().getStringExtra("20"));

        page.sendBroadcast(new Intent("share_success_action"));
        TestUser.waitFor(() -> server.store().calls("Task.complete").size() == 2);
        TestUser.waitFor(() -> "任务已完成".equals(ShadowToast.getTextOfLatestToast()));
    }
}
