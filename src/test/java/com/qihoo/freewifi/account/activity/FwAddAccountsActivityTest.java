package com.qihoo.freewifi.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.wifistore.R;
import com.qihoo360.accounts.ui.a.AddAccountActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import hotspot.HotspotServer;
import hotspot.Store;
import unnamed.Account;
import unnamed.AccountManager2;
import unnamed.DeviceIdUtil;
import unnamed.LocalAccountStore;
import unnamed.PreferenceUtils;
import unnamed.TestUser;
import unnamed.TokenInfo;

@RunWith(RobolectricTestRunner.class)
public class FwAddAccountsActivityTest {

    @After
    public void dropProcessState() {
        TestUser.freshProcess();
    }

    @Test
    public void sdkLoginIsKeptAndActivated() {
        HotspotServer server = HotspotServer.start();
        server.reset();
        TestUser.freshProcess();
        Application app = Application.getInstance();
        server.store().deviceQid.put(DeviceIdUtil.getDeviceId(app), "30003");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 2)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.btn_account).performClick(); // "登录" on the Me tab
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FwAddAccountsActivity.class.getName(), open.getComponent().getClassName());
        FwAddAccountsActivity page = (FwAddAccountsActivity) Robolectric
                .buildActivity(FwAddAccountsActivity.class, open).setup().get();
        assertFalse(AccountManager2.getInstance().isLoggedIn());

        // what the accounts SDK hands the page after a 360 sign-in
        TokenInfo token = new TokenInfo();
        token.appId = "13900000000";
        token.qid = "30003";
        token.q = "Q3";
        token.t = "T3";
        token.secMobile = "13900000000";
        token.nickname = "阿三";
        page.handleToken(token);
        TestUser.waitFor(page::isFinishing);

        Store.User user = server.store().user("30003");
        assertTrue(user.active);
        assertTrue(PreferenceUtils.getBoolean(app, "user_active_by_qid", false));
        TestUser.freshProcess();
        assertEquals("30003", AccountManager2.getInstance().getUserId());
        assertEquals("13900000000", AccountManager2.getInstance().loadAccount().getAccountName());
    }

    @Test
    public void registerChecksThePhoneAndTheAccountsServerRefuses() {
        HotspotServer server = HotspotServer.start();
        server.reset();
        AddAccountActivity page = openAddAccountFromMeTab();
        ((ViewGroup) AddAccountActivity.getLoginView(page)).getChildAt(3).performClick(); // "注册新帐号"
        View register = page.findViewById(R.id.register_down_sms_reg);
        EditText phone = (EditText) page.findViewById(R.id.register_down_sms_tel_text);
        register.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("1380013800");
        register.performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        phone.setText("13800138000");
        ((EditText) page.findViewById(R.id.register_down_sms_password_text)).setText("wifi4Home");
        register.performClick();
        TestUser.waitFor(() -> "360帐号服务在此版本中不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800138000", server.store().calls("CommonAccount.sendSmsCode").get(0).get("account"));
        assertFalse(AccountManager2.getInstance().isLoggedIn());
    }

    @Test
    public void ssoOffersTheAccountKeptInTheSharedStore() {
        Bundle data = new Bundle();
        data.putString("key_username", "tester");
        new LocalAccountStore().save(Application.getInstance(), new Account("tester", "20001", "Qtoken", "Ttoken", false, data));

        AddAccountActivity page = openAddAccountFromMeTab();
        assertTrue(page.isFinishing());
        Intent offer = shadowOf(page).getNextStartedActivity();
        assertEquals(FwSelectAccountsActivity.class.getName(), offer.getComponent().getClassName());
        offer.setExtrasClassLoader(Account.class.getClassLoader());
        Parcelable[] accounts = offer.getParcelableArrayExtra("accounts");
        assertEquals(1, accounts.length);
        assertEquals("20001", ((Account) accounts[0]).qid);
    }

    private static AddAccountActivity openAddAccountFromMeTab() {
        TestUser.freshProcess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 2)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.btn_account).performClick(); // "登录" on the Me tab
        return Robolectric.buildActivity(FwAddAccountsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }
}
