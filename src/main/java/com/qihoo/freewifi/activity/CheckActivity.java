package com.qihoo.freewifi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.wifistore.R;

import java.util.ArrayList;

import unnamed.CheckResult;
import unnamed.ConnectErrorInfo;
import unnamed.WifiConnectionManager;
import unnamed.WifiNetwork;
import unnamed.WifiState;
import unnamed.WifiStateListener;

/**
 * 当前连接的安全检测结果：上网状态和5项风险检测（DNS、ARP、虚假WiFi、钓鱼WiFi、加密方式）
 */
public class CheckActivity extends BaseActivity implements View.OnClickListener {

    private TextView summaryView;
    private ListView listView;
    private WifiConnectionManager manager;

    private final WifiStateListener stateListener = new WifiStateListener() {
        @Override
        public void onNetworkEvent(int reason) {
            refresh();
        }

        @Override
        public void onConnectResult(WifiNetwork accessPoint, ConnectErrorInfo error) {
            refresh();
        }

        @Override
        public void onScanFinished() {
        }

        @Override
        public void onConnecting() {
            refresh();
        }

        @Override
        public void onStateChanged(WifiState state) {
            refresh();
        }

        @Override
        public void onReady() {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setHeaderTitle("安全检测");
        this.summaryView = (TextView) findViewById(R.id.list_summary);
        this.listView = (ListView) findViewById(R.id.list_items);
        Button recheck = (Button) findViewById(R.id.list_action);
        recheck.setText("刷新状态");
        recheck.setVisibility(View.VISIBLE);
        recheck.setOnClickListener(this);
        this.manager = WifiConnectionManager.peekInstance();
        if (this.manager != null) {
            this.manager.addListener(this.stateListener);
        }
        refresh();
    }

    @Override
    protected void onDestroy() {
        if (this.manager != null) {
            this.manager.removeListener(this.stateListener);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (this.manager != null) {
            this.manager.checkState();
        }
        refresh();
    }

    private void refresh() {
        if (isFinishing()) {
            return;
        }
        WifiNetwork ap = this.manager != null ? this.manager.getCurrentAccessPoint() : null;
        CheckResult result = this.manager != null ? this.manager.getCurrentCheckResult() : null;
        if (ap == null || this.manager == null || !this.manager.isConnected() || result == null) {
            this.summaryView.setText("当前未连接WiFi");
            this.listView.setAdapter(null);
            return;
        }

        ArrayList<String> items = new ArrayList<String>();
        String internet;
        if (result.state == CheckResult.NO_INTERNET) {
            internet = "无法上网";
        } else if (result.state == CheckResult.NEED_LOGIN) {
            internet = "需要登录后才能上网";
        } else if (result.state == CheckResult.OK) {
            internet = "可以上网";
        } else {
            internet = "正在检测";
        }
        items.add("网络连通：" + internet);
        items.add("DNS安全：" + (result.isDnsOk() ? "安全" : "有风险"));
        items.add("ARP攻击：" + (result.isArpOk() ? "安全" : "有风险"));
        items.add("虚假WiFi：" + (result.isFakeApOk() ? "安全" : "有风险"));
        items.add("钓鱼WiFi：" + (result.isPhishingOk() ? "安全" : "有风险"));
        items.add("加密方式：" + (result.isEncryptionOk() ? "安全" : "有风险"));

        int risks = 0;
        if (!result.isDnsOk()) {
            risks++;
        }
        if (!result.isArpOk()) {
            risks++;
        }
        if (!result.isFakeApOk()) {
            risks++;
        }
        if (!result.isPhishingOk()) {
            risks++;
        }
        if (!result.isEncryptionOk()) {
            risks++;
        }
        String ssid = WifiNetwork.stripQuotes(ap.getSsid());
        this.summaryView.setText(ssid + "\n" + (risks == 0 ? "已通过6项安全检测" : String.format("存在 %d 项安全风险", risks)));
        this.listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
    }
}
