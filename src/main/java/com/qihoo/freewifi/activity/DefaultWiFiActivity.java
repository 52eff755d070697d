package com.qihoo.freewifi.activity;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.wifistore.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceUtils;
import unnamed.WifiNetwork;

/**
 * 默认WiFi：在手机已保存的WiFi中选一个作为默认WiFi（偏好 wifi_default_ssid），再点一次取消
 */
public class DefaultWiFiActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    static final String KEY_DEFAULT_SSID = "wifi_default_ssid";

    private TextView summaryView;
    private ListView listView;
    private final ArrayList<String> ssids = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setHeaderTitle("默认WiFi");
        this.summaryView = (TextView) findViewById(R.id.list_summary);
        this.listView = (ListView) findViewById(R.id.list_items);
        this.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this.listView.setOnItemClickListener(this);
        loadSavedNetworks();
        refresh();
    }

    private void loadSavedNetworks() {
        this.ssids.clear();
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> configs = null;
        try {
            configs = wifiManager != null ? wifiManager.getConfiguredNetworks() : null;
        } catch (SecurityException e) {
        }
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                String ssid = WifiNetwork.stripQuotes(config.SSID);
                if (!TextUtils.isEmpty(ssid) && !this.ssids.contains(ssid)) {
                    this.ssids.add(ssid);
                }
            }
        }
    }

    private void refresh() {
        String current = PreferenceUtils.getString(this, KEY_DEFAULT_SSID, "");
        if (this.ssids.isEmpty()) {
            this.summaryView.setText("手机上还没有保存过的WiFi");
        } else if (TextUtils.isEmpty(current)) {
            this.summaryView.setText("未设置默认WiFi，点击下面的WiFi设为默认");
        } else {
            this.summaryView.setText("默认WiFi：" + current);
        }
        this.listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                this.ssids));
        int index = this.ssids.indexOf(current);
        if (index >= 0) {
            this.listView.setItemChecked(index, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= this.ssids.size()) {
            return;
        }
        String ssid = this.ssids.get(position);
        if (ssid.equals(PreferenceUtils.getString(this, KEY_DEFAULT_SSID, ""))) {
            PreferenceUtils.putString(this, KEY_DEFAULT_SSID, "");
        } else {
            PreferenceUtils.putString(this, KEY_DEFAULT_SSID, ssid);
        }
        refresh();
    }
}
