package com.qihoo.freewifi.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.qihoo.wifistore.R;
import com.tencent.mm.sdk.openapi.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.ShareMode;
import unnamed.WeChatShare;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private static long shareSuccessBroadcasts(Application app) {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "share_success_action".equals(i.getAction())).count();
    }

    /** WeChat answers a Moments share from the score page; the SDK's refresh broadcasts reach the registers. */
    @Test
    public void weChatAnswerToScoreShareToastsAndBroadcastsSuccessOnce() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        WeChatShare.getInstance().shareWebpage(ShareMode.SCORE, "t", "d", "http://freewifi.360.cn/", app);

        Intent fromWeChat = new Intent().setClassName(app, "com.qihoo.wifistore.wxapi.WXEntryActivity");
        ResolveInfo entry = app.getPackageManager().resolveActivity(fromWeChat, 0);
        assertEquals(WXEntryActivity.class.getName(), entry.activityInfo.targetActivity);
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        BaseResp ok = new BaseResp();
        ok.errorCode = BaseResp.ERR_OK;
        activity.onResponse(ok);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.errcode_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, shareSuccessBroadcasts(app));
        assertTrue(activity.isFinishing());

        WXEntryActivity second = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        second.onResponse(ok);
        BaseResp failed = new BaseResp();
        failed.errorCode = BaseResp.ERR_SENT_FAILED;
        second.onResponse(failed);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertEquals("a normal share gives no coins", 1, shareSuccessBroadcasts(app));

        List<ResolveInfo> wx = app.getPackageManager().queryBroadcastReceivers(
                new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP").setPackage(app.getPackageName()), 0);
        assertEquals(AppRegister.class.getName(), wx.get(0).activityInfo.name);
        List<ResolveInfo> yx = app.getPackageManager().queryBroadcastReceivers(
                new Intent("im.yixin.sdk.api.Intent.ACTION_REFRESH_YXAPP").setPackage(app.getPackageName()), 0);
        assertEquals(com.qihoo.freewifi.yxapi.AppRegister.class.getName(), yx.get(0).activityInfo.name);
    }
}
