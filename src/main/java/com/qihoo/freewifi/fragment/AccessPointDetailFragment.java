package com.qihoo.freewifi.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import unnamed.BackClickListener;
import unnamed.ConfirmDialogListener;
import unnamed.ConnectivityReceiver;
import unnamed.CustomDialog;
import unnamed.DetailStateListener;
import unnamed.MapManager;
import unnamed.WifiConnectionManager;
import unnamed.WifiNetwork;
import unnamed.WifiStateListener;

/**
 * Detail page of one access point: name, security, signal, MAC, whether it is
 * connected, where it is (asked from the location service once connected), and
 * "不再连接此WiFi" which puts it on the blacklist.
 */
public class AccessPointDetailFragment extends Fragment implements AMapLocationListener {

    private static final String ARG_AP = "ap";

    private WifiNetwork accessPoint;
    private boolean locating;
    private TextView locationView;
    private TextView stateView;
    private ConnectivityReceiver connectivityReceiver;
    private WifiStateListener stateListener;

    public static AccessPointDetailFragment newInstance(WifiNetwork accessPoint) {
        AccessPointDetailFragment fragment = new AccessPointDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_AP, accessPoint);
        fragment.setArguments(args);
        return fragment;
    }

    public static WifiNetwork getAccessPoint(AccessPointDetailFragment fragment) {
        return fragment.accessPoint;
    }

    public static boolean isLocating(AccessPointDetailFragment fragment) {
        return fragment.locating;
    }

    public static void requestLocationUpdates(AccessPointDetailFragment fragment, long interval,
                                              AccessPointDetailFragment listener) {
        if (fragment.getActivity() == null || !fragment.isCurrent()) {
            return;
        }
        fragment.locating = true;
        if (fragment.locationView != null) {
            fragment.locationView.setText("正在定位…");
        }
        MapManager.getInstance(fragment.getActivity()).requestLocationUpdates(interval, listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            args.setClassLoader(WifiNetwork.class.getClassLoader());
            accessPoint = args.getParcelable(ARG_AP);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private TextView addRow(LinearLayout parent, String label, String value) {
        Context c = getActivity();
        LinearLayout row = new LinearLayout(c);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.WHITE);
        row.setPadding(dp(16), dp(12), dp(16), dp(12));
        TextView labelView = new TextView(c);
        labelView.setText(label);
        labelView.setTextColor(0xFF999999);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.addView(labelView, new LinearLayout.LayoutParams(dp(90), ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView valueView = new TextView(c);
        valueView.setText(value);
        valueView.setTextColor(0xFF333333);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.addView(valueView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = 1;
        parent.addView(row, lp);
        return valueView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = getActivity();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF0F0F0);

        LinearLayout header = new LinearLayout(c);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(0xFF2D98A5);
        TextView back = new TextView(c);
        back.setText("〈 返回");
        back.setTextColor(Color.WHITE);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        back.setPadding(dp(12), 0, dp(12), 0);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setOnClickListener(new BackClickListener(this));
        header.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(c);
        title.setText("WiFi详情");
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        ScrollView scroll = new ScrollView(c);
        LinearLayout list = new LinearLayout(c);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(0, dp(12), 0, dp(12));
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        WifiNetwork ap = accessPoint;
        addRow(list, "名称", ap != null ? ap.getSsid() : "");
        String security = "";
        if (ap != null) {
            try {
                security = WifiNetwork.getSecurityName(c, ap.getSecurityCode());
            } catch (Exception e) {
                security = ap.getSecurityCode() == WifiNetwork.SECURITY_NONE ? "无加密" : "已加密";
            }
        }
        addRow(list, "安全性", security);
        addRow(list, "信号强度", ap != null && ap.getRssi() != Integer.MAX_VALUE
                ? ap.getSignalLevel(101) + "%" : "");
        addRow(list, "MAC地址", ap != null && ap.getBssid() != null ? ap.getBssid() : "");
        stateView = addRow(list, "状态", "");
        locationView = addRow(list, "位置", "");
        updateState();

        Button blacklist = new Button(c);
        blacklist.setText("不再连接此WiFi");
        blacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBlacklist();
            }
        });
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLp.setMargins(dp(16), dp(20), dp(16), 0);
        list.addView(blacklist, btnLp);
        return root;
    }

    private boolean isCurrent() {
        WifiNetwork current = WifiConnectionManager.peekInstance().getCurrentAccessPoint();
        return accessPoint != null && current != null && accessPoint.getBssid() != null
                && accessPoint.getBssid().equals(current.getBssid());
    }

    private void updateState() {
        if (stateView == null) {
            return;
        }
        if (isCurrent() && WifiConnectionManager.peekInstance().isConnected()) {
            stateView.setText("已连接");
        } else if (isCurrent() && WifiConnectionManager.peekInstance().isConnecting()) {
            stateView.setText("正在连接");
        } else {
            stateView.setText("未连接");
        }
    }

    private void confirmBlacklist() {
        if (getActivity() == null) {
            return;
        }
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle("不再连接此WiFi");
        dialog.setMessage("加入黑名单后将不再自动连接“" + (accessPoint != null ? accessPoint.getSsid() : "")
                + "”，可在设置中移出黑名单");
        dialog.setButton(Dialog.BUTTON_NEGATIVE, "取消");
        dialog.setButton(Dialog.BUTTON_POSITIVE, "确定");
        dialog.setOnButtonClickListener(new ConfirmDialogListener(this));
        dialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        connectivityReceiver = new ConnectivityReceiver(this);
        getActivity().registerReceiver(connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        stateListener = new DetailStateListener(this);
        WifiConnectionManager.peekInstance().addListener(stateListener);
        if (isCurrent() && WifiConnectionManager.peekInstance().isConnected()) {
            requestLocationUpdates(this, 2000L, this);
        } else {
            locationView.setText("连接后可定位");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateState();
    }

    @Override
    public void onDestroy() {
        if (connectivityReceiver != null && getActivity() != null) {
            try {
                getActivity().unregisterReceiver(connectivityReceiver);
            } catch (Exception e) {
                // not registered
            }
        }
        if (stateListener != null) {
            WifiConnectionManager.peekInstance().removeListener(stateListener);
        }
        if (getActivity() != null) {
            MapManager.getInstance(getActivity()).stopLocation(this, false);
        }
        locating = false;
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || locationView == null) {
            return;
        }
        updateState();
        if (location.getAMapException() != null && location.getAMapException().getErrorCode() != 0) {
            locationView.setText("定位失败");
            return;
        }
        locating = false;
        if (getActivity() != null) {
            MapManager.getInstance(getActivity()).stopLocation(this, false);
        }
        String place = "";
        if (!TextUtils.isEmpty(location.getProvince())) {
            place = location.getProvince();
        }
        if (!TextUtils.isEmpty(location.getCity()) && !location.getCity().equals(place)) {
            place = place + location.getCity();
        }
        if (TextUtils.isEmpty(place)) {
            place = String.format("%.5f, %.5f", location.getLatitude(), location.getLongitude());
        }
        locationView.setText(place);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            onLocationChanged(new AMapLocation(location));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        locating = false;
        MapManager.getInstance(getActivity()).stopLocation(this, false);
        locationView.setText("定位失败");
    }
}
