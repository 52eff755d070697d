package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qihoo.wifistore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import hotspot.HotspotServer;
import unnamed.TestUser;

@RunWith(RobolectricTestRunner.class)
public class ShareInviteDialogActivityTest {

    /** Me → "share with friends": invite statistics and QR image from the API; SMS / copy link; WeChat missing. */
    @Test
    public void inviteDialogShowsStatsAndSharesBySmsAndClipboard() {
        HotspotServer server = HotspotServer.start();
        server.reset();
        TestUser.login(server, "小明", "13800000000").invited = 3;
        String apkUrl = "http://update.hotspot.example/files/FreeWiFi.apk?inviter=" + TestUser.QID;

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 2)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.mine_share).performClick();
        Intent invite = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareInviteDialogActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("invite", invite.getAction());

        ShareInviteDialogActivity dialog = Robolectric.buildActivity(ShareInviteDialogActivity.class, new Intent(invite)).setup().get();
        TextView score = (TextView) dialog.findViewById(R.id.scoreinfo);
        TestUser.waitFor(() -> score.getText().toString().contains("3 人"));
        assertEquals("您已成功邀请 3 人，获得 300 金币", score.getText().toString());
        assertEquals(apkUrl, dialog.getSharedPreferences("invite", Context.MODE_PRIVATE).getString("invite_apk_url", ""));
        TestUser.waitFor(() -> !server.store().calls("User.getIviteQRcode").isEmpty());
        assertEquals(TestUser.QID, server.store().calls("User.getIviteQRcode").get(0).get("inviter_qid"));

        dialog.findViewById(R.id.sms).performClick();
        Intent sms = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains(apkUrl));
        assertTrue(dialog.isFinishing());

        ShareInviteDialogActivity copy = Robolectric.buildActivity(ShareInviteDialogActivity.class, new Intent(invite)).setup().get();
        TestUser.waitFor(() -> ((TextView) copy.findViewById(R.id.scoreinfo)).getText().toString().contains("3 人"));
        copy.findViewById(R.id.copylink).performClick();
        ClipboardManager clip = (ClipboardManager) copy.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(apkUrl, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制链接", ShadowToast.getTextOfLatestToast());

        ShareInviteDialogActivity weChat = Robolectric.buildActivity(ShareInviteDialogActivity.class, new Intent(invite)).setup().get();
        weChat.findViewById(R.id.weixin).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("请您先安装微"));
        assertNull(shadowOf(weChat).getNextStartedActivity());
        assertTrue(weChat.isFinishing());
    }
}
