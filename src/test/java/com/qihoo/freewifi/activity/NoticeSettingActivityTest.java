package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.qihoo.freewifi.view.SimpleListCheck;
import com.qihoo.wifistore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceUtils;
import unnamed.WifiRig;

@RunWith(RobolectricTestRunner.class)
public class NoticeSettingActivityTest {

    /** Settings → notification settings: both switches start on, tapping turns off what the notifier reads. */
    @Test
    public void switchesTurnOffNoticesAndFloatBar() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        NoticeSettingActivity notice = SettingActivityTest.open(setting, R.id.setting_notice, NoticeSettingActivity.class);
        SimpleListCheck notices = (SimpleListCheck) notice.findViewById(R.id.checkNotification);
        SimpleListCheck floatBar = (SimpleListCheck) notice.findViewById(R.id.checkFloatNotification);
        assertTrue(notices.isChecked());
        assertTrue(floatBar.isChecked());
        assertEquals("[通知栏提醒][浮动通知条]", "" + WifiRig.texts(notices) + WifiRig.texts(floatBar));

        notices.performClick();
        floatBar.performClick();
        assertFalse(PreferenceUtils.isNoticeEnabled());
        assertFalse(PreferenceUtils.isNoticeFloatBarEnabled());
        assertFalse(PreferenceUtils.getBoolean(notice, "show_notice", true));
        assertFalse(PreferenceUtils.getBoolean(notice, "show_notice_float_bar_switch", true));

        NoticeSettingActivity again = Robolectric.buildActivity(NoticeSettingActivity.class).setup().get();
        assertFalse(((SimpleListCheck) again.findViewById(R.id.checkNotification)).isChecked());

        // a fling to the right, toward the switch's "on" side, turns notices back on
        android.view.View track = notices.getChildAt(1);
        long t = android.os.SystemClock.uptimeMillis();
        track.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        track.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 60, 10, 0));
        track.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 110, 10, 0));
        assertTrue(notices.isChecked());
        assertTrue(PreferenceUtils.getBoolean(notice, "show_notice", false));
    }
}
