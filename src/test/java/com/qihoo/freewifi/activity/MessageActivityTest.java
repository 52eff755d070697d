package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qihoo.wifistore.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import hotspot.HotspotServer;
import hotspot.Store;
import unnamed.CommonUtil;
import unnamed.TestUser;
import unnamed.WifiMessageManager;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @After
    public void dropProcessState() {
        TestUser.freshProcess();
    }

    @Test
    public void newMessagesAreShownKeptAndDeleted() {
        HotspotServer server = HotspotServer.start();
        server.reset();
        Store.User user = TestUser.login(server, "小明", "13800000000");
        Store.Message gift = server.store().addMessage(user, "金币到账", "签到获得10金币");
        WifiMessageManager.getInstance().setNewMessageCount(2);

        ActivityController<MessageActivity> first = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup();
        MessageActivity page = first.get();
        TestUser.waitFor(() -> page.adapter.getCount() == 2);
        assertEquals(0, WifiMessageManager.getInstance().getNewMessageCount());
        View row = row(page, "金币到账");
        assertEquals("签到获得10金币", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(CommonUtil.formatTimestamp(gift.createtime), ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        first.pause().stop().destroy();

        // the next visit shows the stored messages; the server has no new ones
        MessageActivity again = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
        TestUser.waitFor(() -> server.store().calls("Message.getNewList").size() == 2 && again.adapter.getCount() == 2);
        row(again, "金币到账");
        again.headerRightText.performClick();
        again.findViewById(R.id.del_selectall).performClick();
        again.deleteButton.performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("消息删除成功！", ShadowToast.getTextOfLatestToast());

        MessageActivity third = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
        TestUser.waitFor(() -> server.store().calls("Message.getNewList").size() >= 3);
        TestUser.waitFor(() -> "亲，没有新消息~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, third.adapter.getCount());
    }

    private static View row(MessageActivity page, String title) {
        for (int i = 0; i < page.adapter.getCount(); i++) {
            View row = page.adapter.getView(i, null, page.messageList);
            if (title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
