package com.qihoo.freewifi.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.qihoo.wifistore.R;

import java.util.ArrayList;

import unnamed.AgreementClickListener;
import unnamed.EasterEggClickListener;
import unnamed.GuideClickListener;
import unnamed.PreferenceUtils;
import unnamed.PrivacyClickListener;
import unnamed.WechatCopyClickListener;

/**
 * 关于：版本号、服务协议、隐私说明、重看引导、复制微信公众号。
 * 30秒内连点图标5次切换调试日志。
 */
public class AboutActivity extends BaseActivity {

    private final ArrayList<Long> clickTimes = new ArrayList<Long>();
    private long lastClickTime = 0L;
    private TextView versionText;

    public static ArrayList<Long> getClickTimes(AboutActivity activity) {
        return activity.clickTimes;
    }

    public static long getLastClickTime(AboutActivity activity) {
        return activity.lastClickTime;
    }

    public static void setLastClickTime(AboutActivity activity, long time) {
        activity.lastClickTime = time;
    }

    public static void refreshVersion(AboutActivity activity) {
        activity.showVersion();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setHeaderTitle("关于");

        this.versionText = (TextView) findViewById(R.id.about_version);
        findViewById(R.id.about_icon).setOnClickListener(new EasterEggClickListener(this));
        findViewById(R.id.about_agreement).setOnClickListener(new AgreementClickListener(this));
        findViewById(R.id.about_privacy).setOnClickListener(new PrivacyClickListener(this));
        findViewById(R.id.about_guide).setOnClickListener(new GuideClickListener(this));
        findViewById(R.id.about_wechat).setOnClickListener(new WechatCopyClickListener(this));
        showVersion();
    }

    private void showVersion() {
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
        }
        StringBuilder text = new StringBuilder("版本 ");
        text.append(version == null ? "" : version);
        if (PreferenceUtils.isLogEnabled(this)) {
            text.append(" (log)");
        }
        this.versionText.setText(text.toString());
    }
}
