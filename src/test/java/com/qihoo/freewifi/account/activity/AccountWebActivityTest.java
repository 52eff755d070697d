package com.qihoo.freewifi.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.wifistore.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import hotspot.HotspotServer;
import unnamed.TestUser;

@RunWith(RobolectricTestRunner.class)
public class AccountWebActivityTest {

    @After
    public void dropProcessState() {
        TestUser.freshProcess();
    }

    @Test
    public void bindPhoneFromMeTabEndsOnTheAccountsServersAnswer() throws Exception {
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
    }
}
