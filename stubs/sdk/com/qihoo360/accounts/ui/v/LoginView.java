// Stand-in for the 360 accounts UI SDK login view (LoginView); not the real SDK.
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.qihoo360.accounts.ui.a.AddAccountActivity;

import unnamed.AddAccountUi;

/**
 * The account/password login form of the add-account page. The 360 account
 * password login belongs to the accounts SDK, which is not part of this build:
 * login() never signs in, it reports "not available" to the page's ResultListener3.
 * "注册新帐号" shows the page's SMS register page.
 */
public class LoginView extends LinearLayout {

    /** Error type/code reported by login(): client side, feature not supported. */
    public static final int ERROR_TYPE_CLIENT = 10002;
    public static final int ERROR_NOT_SUPPORTED = 20012;

    private AddAccountUi container;
    private EditText accountInput;
    private EditText passwordInput;

    public LoginView(Context context) {
        super(context);
        init(context);
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        accountInput = new EditText(context);
        accountInput.setHint("手机号/邮箱/用户名");
        accountInput.setSingleLine(true);
        addView(accountInput, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        passwordInput = new EditText(context);
        passwordInput.setHint("密码");
        passwordInput.setSingleLine(true);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(passwordInput, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button loginButton = new Button(context);
        loginButton.setText("登录");
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        addView(loginButton, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button registerButton = new Button(context);
        registerButton.setText("注册新帐号");
        registerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (container != null) {
                    container.switchPage(AddAccountActivity.PAGE_REGISTER_SMS);
                }
            }
        });
        addView(registerButton, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void setContainer(AddAccountUi container) {
        this.container = container;
        if (container != null && container.getAccountName() != null) {
            accountInput.setText(container.getAccountName());
        }
    }

    public void setAccount(String account) {
        accountInput.setText(account == null ? "" : account);
    }

    public void setPsw(String password) {
        passwordInput.setText(password == null ? "" : password);
    }

    public String getAccount() {
        return accountInput.getText().toString().trim();
    }

    /** Password login needs the accounts SDK: reports that it is not available. */
    public void login() {
        if (container != null && container.getResultHandler() != null) {
            container.getResultHandler().handleError(ERROR_TYPE_CLIENT, ERROR_NOT_SUPPORTED,
                    "帐号密码登录在此版本中不可用");
        }
    }
}
