package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
public class WiFiSettingActivityTest {

    /** Settings → Wi-Fi settings: switches store what the Wi-Fi code reads; item pages (the blacklist row: BlackListActivityTest). */
    @Test
    public void switchesStorePrefsAndItemsOpenTheirPages() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        WiFiSettingActivity wifi = SettingActivityTest.open(setting, R.id.setting_wifi, WiFiSettingActivity.class);
        SimpleListCheck mobile = (SimpleListCheck) wifi.findViewById(R.id.switchMobiledata);
        SimpleListCheck reconnect = (SimpleListCheck) wifi.findViewById(R.id.switchReconnect);
        SimpleListCheck floater = (SimpleListCheck) wifi.findViewById(R.id.checkFloater);
        assertFalse(mobile.isChecked() || reconnect.isChecked() || floater.isChecked());
        assertEquals("[连上WiFi后关闭移动数据][自动重连WiFi][显示悬浮窗]", "" + WifiRig.texts(mobile) + WifiRig.texts(reconnect) + WifiRig.texts(floater));
        mobile.performClick();
        reconnect.performClick();
        floater.performClick();
        assertTrue(PreferenceUtils.getBoolean(wifi, "switch_mobiledata", false));
        assertTrue(PreferenceUtils.getBoolean(wifi, "wifi_default_reconnect", false));
        assertTrue(PreferenceUtils.hasPreference(wifi, "show_floater_switch")
                && PreferenceUtils.getBoolean(wifi, "show_floater_switch", false));

        wifi.findViewById(R.id.default_wifi).performClick();
        assertEquals(DefaultWiFiActivity.class.getName(), shadowOf(wifi).getNextStartedActivity().getComponent().getClassName());
        wifi.findViewById(R.id.setting_item_cancleshare).performClick();
        assertEquals("http://share.wifi-portal.example/cancle_share_wifi.html", shadowOf(wifi).getNextStartedActivity().getStringExtra("url"));
    }
}
