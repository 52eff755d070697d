package com.qihoo.freewifi.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.AddAccessPointItemListener;
import unnamed.AddAccessPointTouchListener;
import unnamed.AddApKeyListener;
import unnamed.AddApLengthWatcher;
import unnamed.AddApPasswordToggleListener;
import unnamed.AddApValidationWatcher;
import unnamed.CustomDialog;
import unnamed.WifiConnectionManager;
import unnamed.WifiNetwork;

/**
 * "添加网络": the user types an SSID, picks the security (none / WEP / WPA) and the
 * password; "连接" adds the network to the system and connects to it.
 */
public class AddAccessPointDialog extends DialogFragment {

    private static final String[] SECURITY_NAMES = {"无", "WEP", "WPA/WPA2 PSK"};

    private CustomDialog customDialog;
    private EditText ssidEdit;
    private EditText passwordEdit;
    private View passwordLayout;
    private TextView securityTypeView;
    private ListPopupWindow popupWindow;
    private int securityType = 0;

    public static AddAccessPointDialog newInstance() {
        return new AddAccessPointDialog();
    }

    public void show(FragmentManager fm) {
        showDialog(fm);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void setupDialog(CustomDialog dialog) {
        customDialog = dialog;
        securityType = 0;
        dialog.setTitle("添加网络");
        dialog.setButton(Dialog.BUTTON_NEGATIVE, "取消");
        dialog.setButton(Dialog.BUTTON_POSITIVE, "连接");
        dialog.setButtonEnabled(Dialog.BUTTON_POSITIVE, false);
        dialog.setOnKeyListener(new AddApKeyListener(this));
    }

    @Override
    protected void setupContent(CustomDialog dialog) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(16), dp(12), dp(16), dp(12));

        ssidEdit = new EditText(getActivity());
        ssidEdit.setHint("网络名称(SSID)");
        ssidEdit.setSingleLine(true);
        ssidEdit.addTextChangedListener(new AddApValidationWatcher(this));
        content.addView(ssidEdit, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        securityTypeView = new TextView(getActivity());
        securityTypeView.setText(SECURITY_NAMES[0]);
        securityTypeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        securityTypeView.setPadding(dp(4), dp(12), dp(4), dp(12));
        securityTypeView.setOnTouchListener(new AddAccessPointTouchListener(this));
        content.addView(securityTypeView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout pwdLayout = new LinearLayout(getActivity());
        pwdLayout.setOrientation(LinearLayout.VERTICAL);
        passwordEdit = new EditText(getActivity());
        passwordEdit.setHint("密码");
        passwordEdit.setSingleLine(true);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEdit.addTextChangedListener(new AddApLengthWatcher(this));
        pwdLayout.addView(passwordEdit, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CheckBox showPassword = new CheckBox(getActivity());
        showPassword.setText("显示密码");
        showPassword.setOnCheckedChangeListener(new AddApPasswordToggleListener(this));
        pwdLayout.addView(showPassword);
        pwdLayout.setVisibility(View.GONE);
        passwordLayout = pwdLayout;
        content.addView(pwdLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, SECURITY_NAMES);
        popupWindow = new ListPopupWindow(getActivity());
        popupWindow.setAdapter(adapter);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AddAccessPointItemListener(this, adapter));

        dialog.setCustomContent(content);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == Dialog.BUTTON_POSITIVE) {
            addAndConnect();
        }
        super.onClick(dialog, which);
    }

    private void addAndConnect() {
        String ssid = ssidEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (ssid.length() == 0) {
            return;
        }
        WifiManager wm = WifiConnectionManager.peekInstance().getWifiManager();
        if (wm == null) {
            return;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = WifiNetwork.quote(ssid);
        config.hiddenSSID = true;
        if (securityType == 0) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (securityType == 1) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            int len = password.length();
            boolean hex = (len == 10 || len == 26 || len == 58) && password.matches("[0-9A-Fa-f]*");
            config.wepKeys[0] = hex ? password : WifiNetwork.quote(password);
            config.wepTxKeyIndex = 0;
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.preSharedKey = password.matches("[0-9A-Fa-f]{64}") ? password : WifiNetwork.quote(password);
        }
        int networkId = wm.addNetwork(config);
        boolean ok = networkId != -1 && wm.enableNetwork(networkId, true);
        if (ok) {
            wm.saveConfiguration();
            wm.reconnect();
        }
        if (getActivity() != null) {
            Toast.makeText(getActivity(), ok ? "正在连接" + ssid : "添加网络失败", Toast.LENGTH_SHORT).show();
        }
    }

    public static View getAnchorView(AddAccessPointDialog dialog) {
        return dialog.securityTypeView;
    }

    public static CustomDialog getCustomDialog(AddAccessPointDialog dialog) {
        return dialog.customDialog;
    }

    public static EditText getPasswordEdit(AddAccessPointDialog dialog) {
        return dialog.passwordEdit;
    }

    public static EditText getSsidEdit(AddAccessPointDialog dialog) {
        return dialog.ssidEdit;
    }

    public static View getPasswordLayout(AddAccessPointDialog dialog) {
        return dialog.passwordLayout;
    }

    public static ListPopupWindow getPopupWindow(AddAccessPointDialog dialog) {
        return dialog.popupWindow;
    }

    public static ListPopupWindow getSecurityPopup(AddAccessPointDialog dialog) {
        return dialog.popupWindow;
    }

    public static int getSecurityType(AddAccessPointDialog dialog) {
        return dialog.securityType;
    }

    public static void setSecurityType(AddAccessPointDialog dialog, int type) {
        dialog.securityType = type;
        if (dialog.customDialog != null && dialog.ssidEdit != null) {
            int ssidLen = dialog.ssidEdit.getText().toString().trim().length();
            int pwdLen = dialog.passwordEdit.getText().length();
            boolean enabled = ssidLen > 0 && (type == 0 || (type == 1 && pwdLen > 0) || (type == 2 && pwdLen >= 8));
            dialog.customDialog.setButtonEnabled(Dialog.BUTTON_POSITIVE, enabled);
        }
    }

    public static TextView getSecurityTypeView(AddAccessPointDialog dialog) {
        return dialog.securityTypeView;
    }
}
