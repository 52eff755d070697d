package com.qihoo.freewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.WelcomeActivity;
import com.qihoo.wifistore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstRunGuideLeadsToMainWithThreeTabs() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager guide = (ViewPager) welcome.findViewById(R.id.pagerGuide);
        assertEquals(4, guide.getAdapter().getCount());
        guide.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        guide.findViewById(R.id.button).performClick();
        Intent main = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());

        MainActivity tabs = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(0, tabs.getCurrentTab());
        int[] buttons = {R.id.tab_lobby, R.id.tab_mine, R.id.tab_connect};
        int[] expected = {1, 2, 0};
        for (int i = 0; i < buttons.length; i++) {
            View tab = tabs.findViewById(buttons[i]);
            tab.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(expected[i], tabs.getCurrentTab());
            assertTrue(tabs.getTabFragment(expected[i]).isAdded());
        }
    }
}
