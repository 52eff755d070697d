package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qihoo.freewifi.widget.ViewHeader;
import com.qihoo.wifistore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import unnamed.PreferenceUtils;
import unnamed.StorageUtil;
import unnamed.TestUser;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T shown = Robolectric.buildActivity(expected, next).setup().get();
        ShadowLooper.idleMainLooper();
        return shown;
    }

    private static boolean logContains(File dir, String text) throws Exception {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory() ? logContains(files[i], text)
                    : new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Me tab header → Settings → About: legal pages, guide replay, WeChat copy, debug-log easter egg. */
    @Test
    public void meHeaderOpensSettingsAndAboutPagesAndEasterEggTogglesLog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        ((ViewHeader) main.findViewById(R.id.viewHeaderMine)).getRightView().performClick();
        Intent settingIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settingIntent.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settingIntent).setup().get();
        AboutActivity about = open(setting, R.id.setting_about, AboutActivity.class);

        about.findViewById(R.id.about_agreement).performClick();
        assertEquals("file:///android_asset/agreement.html", shadowOf(about).getNextStartedActivity().getStringExtra("url"));
        about.findViewById(R.id.about_privacy).performClick();
        assertEquals("file:///android_asset/privacy.html", shadowOf(about).getNextStartedActivity().getStringExtra("url"));
        WelcomeActivity guide = open(about, R.id.about_guide, WelcomeActivity.class);
        assertEquals(4, ((android.support.v4.view.ViewPager) guide.findViewById(R.id.pagerGuide)).getAdapter().getCount());
        assertFalse(guide.isFinishing());

        about.findViewById(R.id.about_wechat).performClick();
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("example-account", clip.getPrimaryClip().getItemAt(0).getText().toString());

        TextView version = (TextView) about.findViewById(R.id.about_version);
        assertEquals("版本 1.0.0", version.getText().toString());
        for (int i = 0; i < 4; i++) {
            about.findViewById(R.id.about_icon).performClick();
        }
        assertFalse(PreferenceUtils.isLogEnabled(about));
        about.findViewById(R.id.about_icon).performClick();
        assertTrue(PreferenceUtils.isLogEnabled(about));
        assertTrue(version.getText().toString().endsWith("(log)"));
        TestUser.waitFor(() -> logContains(new File(StorageUtil.getExternalStoragePath(), "360freewifi"), "Log will be opened."));
        for (int i = 0; i < 5; i++) {
            about.findViewById(R.id.about_icon).performClick();
        }
        assertTrue("taps within 30 s of a toggle are ignored", PreferenceUtils.isLogEnabled(about));
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        for (int i = 0; i < 5; i++) {
            about.findViewById(R.id.about_icon).performClick();
        }
        assertFalse(PreferenceUtils.isLogEnabled(about));
        assertFalse(version.getText().toString().contains("(log)"));
    }
}
