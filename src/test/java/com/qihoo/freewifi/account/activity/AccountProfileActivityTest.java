package com.qihoo.freewifi.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.widget.ProfileItemView;
import com.qihoo.wifistore.R;

import java.io.File;
import java.nio.file.Files;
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
    public void profileShowsAccountAndEditsSexNicknameAndAvatar() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        Store.User user = TestUser.login(server, "小明", "13800000000");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 2)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(R.id.iv_avatar).performClick(); // the Me tab's avatar
        AccountProfileActivity page = Robolectric.buildActivity(AccountProfileActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("您的ID：" + TestUser.QID, ((TextView) page.findViewById(R.id.tv_aap_id)).getText().toString());
        assertEquals("13800000000", value(page, R.id.profile_phone));
        assertEquals("小明", value(page, R.id.profile_nickname));
        assertEquals("未设置", value(page, R.id.profile_sex));
        TextView hint = ((ProfileItemView) page.findViewById(R.id.profile_nickname)).getActionView();
        assertEquals("修改", hint.getText().toString());
        assertTrue(hint.isShown());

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
        AccountItemEditActivity editPage = Robolectric.buildActivity(AccountItemEditActivity.class, edit.intent).setup().get();
        ((EditText) editPage.findViewById(R.id.edit_input)).setText("小红");
        editPage.findViewById(R.id.submit).performClick();
        Dialog saving = ShadowDialog.getLatestDialog();
        TestUser.waitFor(() -> !saving.isShowing()); // the accounts server refuses the Q/T it never issued
        assertEquals("登录状态已失效", ShadowToast.getTextOfLatestToast());
        assertEquals("小红", server.store().calls("UserIntf.modifyNickName").get(0).get("nickname"));

        page.findViewById(R.id.profile_avatar_upload).performClick();
        ShadowLooper.idleMainLooper();
        AvatarPickerPopup.getInstance(page).getContentView().findViewById(R.id.tv_lm_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(103, camera.requestCode);
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Files.write(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()).toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8});
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, null);
        Dialog uploading = ShadowDialog.getLatestDialog();
        assertTrue(uploading.isShowing());
        TestUser.waitFor(() -> !uploading.isShowing());
        assertEquals("登录状态已失效", ShadowToast.getTextOfLatestToast());
    }

    private static String value(AccountProfileActivity page, int id) {
        return ((ProfileItemView) page.findViewById(id)).getValueView().getText().toString();
    }
}
