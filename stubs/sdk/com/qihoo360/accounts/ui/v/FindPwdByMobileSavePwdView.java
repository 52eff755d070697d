// Stand-in for the 360 accounts UI SDK "find password by mobile: new password" view; not the real SDK.
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import unnamed.SavePwdKeyListener;

/**
 * Form for the new password at the end of the "find password" flow. Saving a
 * password is a service of the accounts SDK, which is not part of this build:
 * submitting reports that it is not available.
 */
public class FindPwdByMobileSavePwdView extends LinearLayout {

    private EditText passwordInput;
    private boolean busy;

    public FindPwdByMobileSavePwdView(Context context) {
        super(context);
        init(context);
    }

    public FindPwdByMobileSavePwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        passwordInput = new EditText(context);
        passwordInput.setHint("新密码");
        passwordInput.setSingleLine(true);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setOnKeyListener(new SavePwdKeyListener(this));
        addView(passwordInput, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button save = new Button(context);
        save.setText("完成");
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        addView(save, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void submit() {
        if (busy) {
            return;
        }
        Toast.makeText(getContext(), "修改密码在此版本中不可用", Toast.LENGTH_SHORT).show();
    }

    public static Context a(FindPwdByMobileSavePwdView view) {
        return view.getContext();
    }

    public static void a(FindPwdByMobileSavePwdView view, boolean busy) {
        view.busy = busy;
    }

    /** The new-password input. */
    public static EditText b(FindPwdByMobileSavePwdView view) {
        return view.passwordInput;
    }

    /** Submits the new password. */
    public static void c(FindPwdByMobileSavePwdView view) {
        view.submit();
    }
}
