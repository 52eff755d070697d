// Stand-in for the 360 accounts UI SDK "find password by mobile: captcha" view; not the real SDK.
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import unnamed.AccountUiUtils;
import unnamed.CaptchaKeyListener;
import unnamed.CaptchaTextWatcher;
import unnamed.CaptchaTouchListener;

/**
 * Form for the SMS code of the "find password" flow: phone, code (with a clear
 * button) and "next". Resetting a password is a service of the accounts SDK,
 * which is not part of this build: committing reports that it is not available.
 * The one-letter statics are the accessors used by the SDK's helper classes.
 */
public class FindPwdByMobileCaptchaView extends LinearLayout {

    private EditText phoneInput;
    private EditText captchaInput;
    private Button deleteButton;
    private boolean busy;
    private Dialog loadingDialog;

    public FindPwdByMobileCaptchaView(Context context) {
        super(context);
        init(context);
    }

    public FindPwdByMobileCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        phoneInput = new EditText(context);
        phoneInput.setHint("手机号");
        phoneInput.setSingleLine(true);
        addView(phoneInput, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        captchaInput = new EditText(context);
        captchaInput.setHint("短信验证码");
        captchaInput.setSingleLine(true);
        captchaInput.addTextChangedListener(new CaptchaTextWatcher(this));
        captchaInput.setOnKeyListener(new CaptchaKeyListener(this));
        captchaInput.setOnTouchListener(new CaptchaTouchListener(this));
        row.addView(captchaInput, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        deleteButton = new Button(context);
        deleteButton.setText("×");
        deleteButton.setVisibility(View.GONE);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                captchaInput.setText("");
            }
        });
        row.addView(deleteButton);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button next = new Button(context);
        next.setText("下一步");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        addView(next, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void commit() {
        if (busy) {
            return;
        }
        showError(10002, 20012, "找回密码在此版本中不可用");
    }

    private void showError(int type, int code, String message) {
        Toast.makeText(getContext(), message == null ? "操作失败(" + code + ")" : message, Toast.LENGTH_SHORT).show();
    }

    public static Context a(FindPwdByMobileCaptchaView view) {
        return view.getContext();
    }

    /** Marks a request as running or finished. */
    public static void a(FindPwdByMobileCaptchaView view, boolean busy) {
        view.busy = busy;
    }

    public static void a(FindPwdByMobileCaptchaView view, int type, int code, String message) {
        view.showError(type, code, message);
    }

    /** The code input. */
    public static EditText b(FindPwdByMobileCaptchaView view) {
        return view.captchaInput;
    }

    /** Commits the code. */
    public static void c(FindPwdByMobileCaptchaView view) {
        view.commit();
    }

    /** The clear button of the code input. */
    public static View d(FindPwdByMobileCaptchaView view) {
        return view.deleteButton;
    }

    /** Closes the progress dialog. */
    public static void e(FindPwdByMobileCaptchaView view) {
        if (view.loadingDialog != null) {
            AccountUiUtils.closeLoadingDialog(view.getContext(), view.loadingDialog);
            view.loadingDialog = null;
        }
    }

    /** The phone input. */
    public static EditText f(FindPwdByMobileCaptchaView view) {
        return view.phoneInput;
    }
}
