package com.qihoo.freewifi.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.wifistore.R;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import hotspot.HotspotServer;
import unnamed.AccountWebDialogListener;
import unnamed.LoadingDialog2;
import unnamed.TestUser;

@RunWith(RobolectricTestRunner.class)
public class AccountWebActivityTest {

    @After
    public void dropProcessState() {
        TestUser.freshProcess();
    }

    @Test
    public void bindPhoneFromMeTabOpensTheAccountPageWithTheSdkTicket() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        TestUser.login(server, "小明", "");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 2)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Button bind = (Button) main.findViewById(R.id.btn_account_bind);
        assertEquals("认证", bind.getText().toString());
        bind.performClick(); // re-login with the stored Q/T through the accounts SDK
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        // over HTTPS to the accounts server replacement, which never issued the stored Q/T
        TestUser.waitFor(() -> !waiting.isShowing());
        assertEquals(main.getString(R.string.account_error_invalid_qt), ShadowToast.getTextOfLatestToast());

        // the SDK's answer: the "rd" ticket for the 360 web pages (the accounts server is not rebuilt)
        LoadingDialog2 dialog = LoadingDialog2.create(main);
        dialog.show();
        new AccountWebDialogListener(dialog, main, 101).onResult("RD101");
        ShadowActivity.IntentForResult page = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(101, page.requestCode);
        assertEquals("绑定手机号", page.intent.getStringExtra("title"));
        String url = URLDecoder.decode(page.intent.getStringExtra("url"), "UTF-8");
        assertTrue(url, url.startsWith("https://login.360.cn/intf.php?destUrl=http://i.360.cn/security/bindmobilewap?"));
        assertTrue(url, url.contains("=RD101&method=CommonAccount.loginToBrowser"));

        AccountWebActivity web = Robolectric.buildActivity(AccountWebActivity.class, page.intent).setup().get();
        assertEquals("绑定手机号", ((TextView) web.findViewById(R.id.qihoo_accounts_webview_top_title)).getText().toString());
        assertEquals(page.intent.getStringExtra("url"),
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        LoadingDialog2 again = LoadingDialog2.create(main);
        again.show();
        new AccountWebDialogListener(again, main, 107).onError(true, "");
        assertEquals(main.getString(R.string.account_error_invalid_qt), ShadowToast.getTextOfLatestToast());
    }
}
