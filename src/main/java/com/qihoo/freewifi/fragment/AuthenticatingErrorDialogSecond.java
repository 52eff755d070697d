package com.qihoo.freewifi.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import unnamed.ConnectCrackActionListener;
import unnamed.CustomDialog;
import unnamed.WifiNetwork;

/**
 * Shown when the password of an access point was rejected: "重新输入" lets the
 * user type it again, "取消" gives up.
 */
public class AuthenticatingErrorDialogSecond extends DialogFragment {

    private WifiNetwork accessPoint;
    private ConnectCrackActionListener actionListener;

    public static AuthenticatingErrorDialogSecond newInstance() {
        return new AuthenticatingErrorDialogSecond();
    }

    public void setActionListener(ConnectCrackActionListener listener) {
        this.actionListener = listener;
    }

    public void showFor(FragmentManager fm, WifiNetwork accessPoint) {
        this.accessPoint = accessPoint;
        showDialog(fm);
    }

    @Override
    protected void setupDialog(CustomDialog dialog) {
        dialog.setTitle("密码错误");
        dialog.setButton(Dialog.BUTTON_NEGATIVE, "取消");
        dialog.setButton(Dialog.BUTTON_POSITIVE, "重新输入");
    }

    @Override
    protected void setupContent(CustomDialog dialog) {
        String ssid = accessPoint != null ? accessPoint.getSsid() : "";
        dialog.setMessage("“" + ssid + "”的密码验证失败，请重新输入密码");
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WifiNetwork ap = accessPoint;
        super.onClick(dialog, which);
        if (actionListener == null) {
            return;
        }
        if (which == Dialog.BUTTON_POSITIVE) {
            actionListener.onRetry(ap);
        } else {
            actionListener.onCancel(ap);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (actionListener != null) {
            actionListener.onCancel(accessPoint);
        }
    }
}
