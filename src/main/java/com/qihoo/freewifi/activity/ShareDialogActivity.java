package com.qihoo.freewifi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.wifistore.R;

import unnamed.ShareMode;
import unnamed.WeChatShare;

/**
 * 分享面板：把 extras 中的网页(url/title/desc)分享给微信好友或朋友圈。
 * 微信回调(WXEntryActivity)后关闭当前面板，见 {@link #getInstance()}。
 */
public class ShareDialogActivity extends Activity implements View.OnClickListener {

    /** 微信场景：0 好友，1 朋友圈 */
    static final int SCENE_SESSION = 0;
    static final int SCENE_TIMELINE = 1;

    private static ShareDialogActivity instance;

    private String url;
    private String title;
    private String desc;
    private String from;

    public static ShareDialogActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_share_dialog);
        this.url = getIntent().getStringExtra("url");
        this.title = getIntent().getStringExtra("title");
        this.desc = getIntent().getStringExtra("desc");
        this.from = getIntent().getStringExtra("from");
        findViewById(R.id.share_wechat_friend).setOnClickListener(this);
        findViewById(R.id.share_wechat_timeline).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
        findViewById(android.R.id.content).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.share_wechat_friend) {
            share(SCENE_SESSION);
        } else if (id == R.id.share_wechat_timeline) {
            share(SCENE_TIMELINE);
        } else {
            finish();
        }
    }

    private void share(int scene) {
        if (TextUtils.isEmpty(this.url)) {
            finish();
            return;
        }
        WeChatShare.getInstance().shareWebpageWithThumb(ShareMode.NORMAL, this.title, this.desc, this.url, this,
                scene, this.from);
    }
}
