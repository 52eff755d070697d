package com.qihoo.freewifi.account.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.widget.TextView;

import com.qihoo.freewifi.widget.ProfileItemView;
import com.qihoo.wifistore.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import hotspot.HotspotServer;
import hotspot.Store;
import unnamed.AccountManager2;
import unnamed.AvatarPickerPopup;
import unnamed.TestUser;

@RunWith(RobolectricTestRunner.class)
public class AccountProfileActivityTest {

    @After
    public void dropProcessState() {
        TestUser.freshProcess();
    }

    @Test
    public void profileShowsAccountAndEditsSexNicknameAndAvatar() {
        HotspotServer server = HotspotServer.start();
        server.reset();
        Store.User user = TestUser.login(server, "小明", "13800000000");

        AccountProfileActivity page = Robolectric.buildActivity(AccountProfileActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("您的ID：" + TestUser.QID, ((TextView) page.findViewById(R.id.tv_aap_id)).getText().toString());
        assertEquals("13800000000", value(page, R.id.profile_phone));
        assertEquals("小明", value(page, R.id.profile_nickname));
        assertEquals("未设置", value(page, R.id.profile_sex));

        page.findViewById(R.id.profile_sex).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.radioFemale).performClick();
        TestUser.waitFor(() -> "2".equals(user.sex));
        TestUser.waitFor(() -> AccountManager2.getInstance().loadAccount().getSex() == 2);
        TestUser.freshProcess();
        assertEquals(2, AccountManager2.getInstance().loadAccount().getSex());

        page.findViewById(R.id.profile_nickname).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(AccountItemEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("小明", edit.intent.getStringExtra("origin"));

        page.findViewById(R.id.profile_avatar_upload).performClick();
        ShadowLooper.idleMainLooper();
        AvatarPickerPopup.getInstance(page).getContentView().findViewById(R.id.tv_lm_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(103, camera.requestCode);
    }

    private static String value(AccountProfileActivity page, int id) {
        return ((ProfileItemView) page.findViewById(id)).getValueView().getText().toString();
    }
}
