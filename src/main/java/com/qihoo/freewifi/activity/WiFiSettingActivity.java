/*
 * Settings screen with two preference-backed switches, a floater switch, and three items that open
 * other screens. Each switch gets its initial state from preferences before its change listener is
 * attached, and the listeners handle later changes. onResume recounts the blacklist each time the
 * screen is shown, so the count stays current after returning from the blacklist screen.
 */
package com.qihoo.freewifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qihoo.freewifi.view.SimpleListCheck;
import com.qihoo.freewifi.widget.MineItemView;
import com.qihoo.wifistore.R;

import unnamed.MobileDataSwitchListener;
import unnamed.ReconnectSwitchListener;
import unnamed.FloaterSwitchListener;
import unnamed.BlackListCursor;
import unnamed.BlackListProvider;
import unnamed.UiStats;
import unnamed.PreferenceUtils;

public class WiFiSettingActivity extends BaseActivity implements View.OnClickListener {

    private MineItemView shareItem, blacklistItem, defaultWifiItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_setting);
        setHeaderTitle("WiFi设置");
        final SimpleListCheck mobielCheck = (SimpleListCheck) findViewById(R.id.switchMobiledata);
        // The initial state is applied before the listener is attached, so setting it is not
        // handled as a user change.
        mobielCheck.setChecked(PreferenceUtils.getBoolean(this, "switch_mobiledata", false), false);
        mobielCheck.setOnChangeListener(new MobileDataSwitchListener(this));

        // 重连WIFI
        final SimpleListCheck checkReconnect = (SimpleListCheck) findViewById(R.id.switchReconnect);
        checkReconnect.setChecked(PreferenceUtils.getBoolean(this, "wifi_default_reconnect", false), false);
        checkReconnect.setOnChangeListener(new ReconnectSwitchListener(this));

        shareItem = (MineItemView) findViewById(R.id.setting_item_cancleshare);
        shareItem.setOnClickListener(this);
        shareItem.setIcon(R.drawable.setting_icon_share);
        shareItem.setTitle(R.string.settings_item_share);

        blacklistItem = (MineItemView) findViewById(R.id.setting_item_blacklist);
        blacklistItem.setOnClickListener(this);
        blacklistItem.setIcon(R.drawable.setting_icon_blacklist);
        blacklistItem.setTitle(R.string.settings_item_blacklist);
        
        defaultWifiItem = (MineItemView) findViewById(R.id.default_wifi);
        defaultWifiItem.setOnClickListener(this);
        defaultWifiItem.setIcon(R.drawable.setting_icon_default_wifi);
        defaultWifiItem.setTitle(R.string.settings_default_wifi);

        SimpleListCheck floaterCheckBox = (SimpleListCheck) findViewById(R.id.checkFloater);
        // Checked only when the preference has been stored and is true.
        floaterCheckBox.setChecked(PreferenceUtils.hasPreference(this, "show_floater_switch")
                && PreferenceUtils.getBoolean(this, "show_floater_switch", false), false);
        floaterCheckBox.setOnChangeListener(new FloaterSwitchListener(this, floaterCheckBox));
        // The floater switch stays visible only when the running package name equals the given
        // one.
        if (!"com.qihoo.wifistore".equals(getPackageName())) {
            floaterCheckBox.setVisibility(View.GONE);
        }

        UiStats.recordEnter("101", "8", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cursor is closed right after counting; a null cursor shows 0.
        BlackListProvider prov = new BlackListProvider();
        BlackListCursor cursor = prov.query(getContentResolver());
        if (cursor != null) {
            int size = cursor.getCount();
            cursor.close();
            blacklistItem.setSubtitle("" + size);
        } else {
            blacklistItem.setSubtitle("0");
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, and clicks on other views are ignored. openUrl decides
        // from the host whether the page goes through the login check.
        if (v == shareItem) {
            WebActivity.openUrl(this, "http://share.wifi-portal.example/cancle_share_wifi.html", "取消WiFi分享");
            return;
        }

        if (v == blacklistItem) {
            Intent intent = new Intent(this, BlackListActivity.class);
            startActivity(intent);
            return;
        }
        if (v == defaultWifiItem) {
            Intent intent = new Intent(this, DefaultWiFiActivity.class);
            startActivity(intent);
            return;
        }
    }

}
