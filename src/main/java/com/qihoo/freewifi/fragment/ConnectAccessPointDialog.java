package com.qihoo.freewifi.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import unnamed.ConnectApActionListener;
import unnamed.ConnectPasswordToggleListener;
import unnamed.CustomDialog;
import unnamed.WifiNetwork;

/**
 * Asks for the password of a locked access point; "连接" hands the password to
 * the ConnectApActionListener, "取消" tells it the user gave up.
 */
public class ConnectAccessPointDialog extends DialogFragment {

    private WifiNetwork accessPoint;
    private ConnectApActionListener actionListener;
    private EditText passwordEdit;
    private CustomDialog customDialog;

    public static ConnectAccessPointDialog newInstance() {
        return new ConnectAccessPointDialog();
    }

    public void setActionListener(ConnectApActionListener listener) {
        this.actionListener = listener;
    }

    public void showFor(FragmentManager fm, WifiNetwork accessPoint) {
        this.accessPoint = accessPoint;
        showDialog(fm);
    }

    public WifiNetwork getAccessPoint() {
        return accessPoint;
    }

    private int minLength() {
        if (accessPoint != null && accessPoint.getSecurityCode() == WifiNetwork.SECURITY_PSK) {
            return 8;
        }
        return 1;
    }

    @Override
    protected void setupDialog(CustomDialog dialog) {
        this.customDialog = dialog;
        dialog.setTitle(accessPoint != null ? accessPoint.getSsid() : "");
        dialog.setButton(Dialog.BUTTON_NEGATIVE, "取消");
        dialog.setButton(Dialog.BUTTON_POSITIVE, "连接");
        dialog.setButtonEnabled(Dialog.BUTTON_POSITIVE, false);
    }

    @Override
    protected void setupContent(CustomDialog dialog) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);

        passwordEdit = new EditText(getActivity());
        passwordEdit.setHint("请输入WiFi密码");
        passwordEdit.setSingleLine(true);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (customDialog != null) {
                    customDialog.setButtonEnabled(Dialog.BUTTON_POSITIVE, s.length() >= minLength());
                }
            }
        });
        content.addView(passwordEdit, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        CheckBox showPassword = new CheckBox(getActivity());
        showPassword.setText("显示密码");
        showPassword.setOnCheckedChangeListener(new ConnectPasswordToggleListener(this, passwordEdit));
        content.addView(showPassword, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setCustomContent(content);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == Dialog.BUTTON_POSITIVE) {
            String password = passwordEdit != null ? passwordEdit.getText().toString() : "";
            if (actionListener != null) {
                actionListener.onConnect(accessPoint, password);
            }
        } else if (actionListener != null) {
            actionListener.onCancel(accessPoint);
        }
        super.onClick(dialog, which);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (actionListener != null) {
            actionListener.onCancel(accessPoint);
        }
    }
}
