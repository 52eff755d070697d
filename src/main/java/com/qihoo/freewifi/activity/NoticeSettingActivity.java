/*
 * Notification settings screen with two switches, one for notifications and one for the
 * floating-bar notification. Each switch starts from a stored boolean preference that defaults to
 * true when unset, and passes its changes to its own listener.
 */
package com.qihoo.freewifi.activity;

import android.os.Bundle;

import com.qihoo.freewifi.view.SimpleListCheck;
import com.qihoo.wifistore.R;

import unnamed.FloatBarSwitchListener;
import unnamed.NoticeSwitchListener;
import unnamed.PreferenceUtils;

public class NoticeSettingActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 加入布局

		setContentView(R.layout.activity_notice_setting);
		setHeaderTitle("通知设置");
		
        SimpleListCheck checkNotification = (SimpleListCheck) findViewById(R.id.checkNotification);
        checkNotification.setChecked(PreferenceUtils.getBoolean(this,
                "show_notice", true), false);
        checkNotification.setOnChangeListener(new NoticeSwitchListener(this));
		
        // Same pattern with a separate preference key and listener, so the two switches are
        // independent.
        SimpleListCheck checkFloatNotification = (SimpleListCheck) findViewById(R.id.checkFloatNotification);
        checkFloatNotification.setChecked(PreferenceUtils.getBoolean(this,
                "show_notice_float_bar_switch", true), false);
        checkFloatNotification
                .setOnChangeListener(new FloatBarSwitchListener(this));
        
	}

}
