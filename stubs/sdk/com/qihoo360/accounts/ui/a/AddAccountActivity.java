// Stand-in for the 360 accounts UI SDK add-account (login/register) activity; not the real SDK.
package com.qihoo360.accounts.ui.a;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.wifistore.R;
import com.qihoo360.accounts.ui.v.LoginView;
import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;
import com.qihoo360.accounts.ui.v.RegisterDownSmsView;
import com.qihoo360.accounts.ui.v.RegisterEmailActiveView;

import unnamed.AddAccountController;
import unnamed.AddAccountUiAdapter;
import unnamed.ErrorListener;
import unnamed.LoadingDialog;
import unnamed.LocalAccountStore;
import unnamed.ResultListener3;
import unnamed.TokenInfo;

/**
 * Host page of the add-account views. It reads the client key
 * (client_auth_from / _sign_key / _crypt_key), the first account name (init_user)
 * and the page options from the intent, and shows the login form, whose "注册新帐号"
 * shows the app's own SMS register page, which goes on to its code page (pages:
 * 0 login, 1 e-mail register, 2 SMS register, 4 SMS code).
 * The e-mail activation view is handed back too; the SDK's e-mail register and
 * find-password pages are not part of this build (setPage says so).
 * A token reported by a view goes to handleLogin/handleRegister, an error is
 * shown as a toast.
 */
public class AddAccountActivity extends Activity implements ErrorListener, ResultListener3 {

    public static final int PAGE_LOGIN = 0;
    public static final int PAGE_REGISTER_SMS = 2;
    public static final int PAGE_SMS_CAPTCHA = 4;

    public LocalAccountStore session = new LocalAccountStore();

    private AddAccountController authParams;
    private String initUser = "";
    private boolean allowEmailLogin;
    private boolean allowEmailRegister;
    private boolean mobileFlow;
    private LoginView loginView;
    private RegisterDownSmsView downSmsView;
    private RegisterDownSmsCaptchaView downSmsCaptchaView;
    private RegisterEmailActiveView emailActiveView;
    private FrameLayout pageContainer;
    private int currentPage = -1;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String from = "";
        String signKey = "";
        String cryptKey = "";
        if (intent != null) {
            from = valueOf(intent.getStringExtra("client_auth_from"));
            signKey = valueOf(intent.getStringExtra("client_auth_sign_key"));
            cryptKey = valueOf(intent.getStringExtra("client_auth_crypt_key"));
            initUser = valueOf(intent.getStringExtra("init_user"));
            allowEmailLogin = intent.getIntExtra("add_email_type", 0) != 0;
            allowEmailRegister = intent.getBooleanExtra("add_email", false);
            mobileFlow = intent.getIntExtra("add_mobile_type", 0) != 0;
        }
        authParams = new AddAccountController(from, signKey, cryptKey);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF2D98A5);
        TextView close = new TextView(this);
        close.setText("〈 返回");
        close.setTextColor(0xFFFFFFFF);
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        close.setPadding(24, 0, 24, 0);
        close.setGravity(Gravity.CENTER_VERTICAL);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        bar.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(this);
        title.setText("360帐号登录");
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        bar.addView(title);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics())));
        pageContainer = new FrameLayout(this);
        root.addView(pageContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        loginView = new LoginView(this);
        loginView.setContainer(new AddAccountUiAdapter(this));
        LayoutInflater inflater = LayoutInflater.from(this);
        downSmsView = (RegisterDownSmsView) inflater.inflate(R.layout.qihoo_accounts_register_down_sms, pageContainer, false);
        downSmsView.setContainer(new AddAccountUiAdapter(this));
        downSmsCaptchaView = (RegisterDownSmsCaptchaView) inflater.inflate(R.layout.qihoo_accounts_register_down_sms_captcha,
                pageContainer, false);
        downSmsCaptchaView.setContainer(new AddAccountUiAdapter(this));
        emailActiveView = (RegisterEmailActiveView) inflater.inflate(R.layout.qihoo_accounts_register_email_active,
                pageContainer, false);
        emailActiveView.setContainer(new AddAccountUiAdapter(this));
        setContentView(root);
        setPage(this, PAGE_LOGIN);
    }

    private static String valueOf(String s) {
        return s == null ? "" : s;
    }

    private View pageView(int page) {
        return page == PAGE_LOGIN ? loginView : page == PAGE_REGISTER_SMS ? downSmsView
                : page == PAGE_SMS_CAPTCHA ? downSmsCaptchaView : null;
    }

    protected void closePage() {
        pauseViews();
        finish();
    }

    /** Shows a progress dialog (title unused by the dialog). */
    public void showProgress(String title, String message) {
        pauseViews();
        LoadingDialog dialog = new LoadingDialog(this, message);
        progressDialog = dialog;
        dialog.show();
    }

    /** Shows the progress of a (re)started login. */
    public void startLogin(String title, String message) {
        showProgress(title, message);
    }

    /** Ends any running progress. */
    public void pauseViews() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /** A login finished with this token; subclasses keep the account. */
    public void handleLogin(TokenInfo token) {
        closePage();
    }

    /** A registration finished with this token; subclasses keep the account. */
    public void handleRegister(TokenInfo token) {
        closePage();
    }

    @Override
    public void handleToken(TokenInfo token) {
        pauseViews();
        if (currentPage == PAGE_LOGIN) {
            handleLogin(token);
        } else {
            handleRegister(token);
        }
    }

    @Override
    public void handleError(int type, int error, String reason) {
        pauseViews();
        String text = TextUtils.isEmpty(reason) ? "登录失败(" + error + ")" : reason;
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        pauseViews();
        super.onDestroy();
    }

    public static AddAccountController getAuthParams(AddAccountActivity activity) {
        return activity.authParams;
    }

    public static String getInitUser(AddAccountActivity activity) {
        return activity.initUser;
    }

    public static View getLoginView(AddAccountActivity activity) {
        return activity.loginView;
    }

    public static View getDownSmsView(AddAccountActivity activity) {
        return activity.downSmsView;
    }

    public static View getDownSmsCaptchaView(AddAccountActivity activity) {
        return activity.downSmsCaptchaView;
    }

    public static View getEmailActiveView(AddAccountActivity activity) {
        return activity.emailActiveView;
    }

    /** The find-password code page: not part of this build. */
    public static View getFindPwdCaptchaView(AddAccountActivity activity) {
        return null;
    }

    /** The find-password page: not part of this build. */
    public static View getFindPwdView(AddAccountActivity activity) {
        return null;
    }

    public static boolean isAllowEmailLogin(AddAccountActivity activity) {
        return activity.allowEmailLogin;
    }

    public static boolean isAllowEmailRegister(AddAccountActivity activity) {
        return activity.allowEmailRegister;
    }

    public static boolean isMobileFlow(AddAccountActivity activity) {
        return activity.mobileFlow;
    }

    /** Shows a page; pages that are not part of this build keep the current one and say so. */
    public static void setPage(AddAccountActivity activity, int page) {
        View view = activity.pageView(page);
        if (view == null) {
            Toast.makeText(activity, "该功能在此版本中不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.pageContainer.removeAllViews();
        activity.pageContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.currentPage = page;
    }
}
