package com.qihoo.freewifi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qihoo.wifistore.R;

import unnamed.UpdateChecker;

/**
 * 设置：WiFi设置、通知设置、检查更新、意见反馈、关于
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setHeaderTitle("设置");
        findViewById(R.id.setting_wifi).setOnClickListener(this);
        findViewById(R.id.setting_notice).setOnClickListener(this);
        findViewById(R.id.setting_update).setOnClickListener(this);
        findViewById(R.id.setting_feedback).setOnClickListener(this);
        findViewById(R.id.setting_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_wifi) {
            startActivity(new Intent(this, WiFiSettingActivity.class));
        } else if (id == R.id.setting_notice) {
            startActivity(new Intent(this, NoticeSettingActivity.class));
        } else if (id == R.id.setting_update) {
            new UpdateChecker(this).checkUpdate();
        } else if (id == R.id.setting_feedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (id == R.id.setting_about) {
            startActivity(new Intent(this, AboutActivity.class));
        }
    }
}
