package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.qihoo.wifistore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import hotspot.HotspotServer;
import unnamed.PreferenceUtils;
import unnamed.TestUser;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /** Settings → feedback: the text, contact and type reach care/upload; thanks toast; contact kept. */
    @Test
    public void submittedFeedbackReachesCareServerAndThanks() {
        HotspotServer server = HotspotServer.start();
        server.reset();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        FeedbackActivity feedback = SettingActivityTest.open(setting, R.id.setting_feedback, FeedbackActivity.class);

        ((EditText) feedback.findViewById(R.id.editContent)).setText("地图打不开");
        ((EditText) feedback.findViewById(R.id.editContact)).setText("me@example.com");
        ((RadioGroup) feedback.findViewById(R.id.radioGroup)).check(R.id.rb4);
        feedback.findViewById(R.id.headerRightText).performClick();
        TestUser.waitFor(() -> feedback.isFinishing());

        assertEquals("感谢您的反馈~", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().feedback.size());
        Map<String, String> form = server.store().feedback.get(0);
        assertEquals("suggestion", form.get("tag"));
        assertTrue(form.get("content"), form.get("content").contains("地图打不开"));
        assertEquals("me@example.com", form.get("contact"));
        assertEquals("2", form.get("umsg"));
        assertEquals("me@example.com", PreferenceUtils.getString(feedback, "feedback_contact", ""));
        assertEquals("", PreferenceUtils.getString(feedback, "feedback", "x"));
    }
}
