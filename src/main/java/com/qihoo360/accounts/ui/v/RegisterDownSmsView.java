/*
 * Runs the first step of SMS sign-up: it collects a phone number and password, checks them and the
 * license checkbox, and starts a RegisterTask that requests a text-message code. The task lives
 * here, and the captcha page later reads the same task, phone and password through the public
 * getters. Helper objects built with this view can call the static accessors to clear the
 * registering flag, fill and show the captcha page, deliver a token or report an error. Error
 * dialogs opened here use this view as their click listener, so their buttons arrive in onClick.
 * There the OK button passes the typed credentials to the login page and logs in.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.accounts.ui.a.WebViewActivity;

import unnamed.AccountListener;
import unnamed.AccountUiUtils;
import unnamed.AddAccountUi;
import unnamed.DialogCallback;
import unnamed.LoadingDialog;
import unnamed.PasswordKeyListener;
import unnamed.PasswordTextWatcher;
import unnamed.PasswordTouchListener;
import unnamed.PhoneEmailPasswordValidator;
import unnamed.PhoneRegisterCallback;
import unnamed.PhoneTextWatcher;
import unnamed.PhoneTouchListener;
import unnamed.RegisterListener;
import unnamed.RegisterTask;
import unnamed.ResIds;
import unnamed.ResStrings;
import unnamed.TokenInfo;

public class RegisterDownSmsView extends LinearLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    public RegisterDownSmsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static, so every instance of this class shares the show/hide choice and keeps it while the
     * process lives; updatePasswordVisibility reads it.
     */
    private static Boolean showPassword = false;

    private AddAccountUi container;

    /**
     * Null until register() passes validation; each successful register() replaces it with a new
     * task, and the captcha page reads it through getRegisterTask.
     */
    private RegisterTask registerTask;

    private Context context;

    private Button deletePhoneButton;

    private Button showPasswordButton;

    private Button deletePasswordButton;

    private CheckBox licenseCheckBox;

    private LoadingDialog registerHandle;

    /**
     * Assigned only in reportError when the error is 1106.
     */
    private Dialog errorDialog;

    private boolean registering;

    private EditText phoneInput;

    private EditText passwordInput;
    
    /**
     * Starts true, so registration is allowed before the checkbox is ever touched;
     * onCheckedChanged keeps it in step with the box afterwards.
     */
    private boolean licenseAccepted = true;

    private final DialogCallback taskCallback = new PhoneRegisterCallback(this);

    private final OnKeyListener keyListener = new PasswordKeyListener(this);

    private final AccountListener registerListener = new RegisterListener(this);

    // Accessors used by the helper classes.
    public static boolean setRegistering(RegisterDownSmsView view, boolean registering) {
        // Lets helper objects clear the guard once a request ends; it returns the stored value.
        view.registering = registering;
        return registering;
    }

    public static void fillCaptchaPage(RegisterDownSmsView view) {
        view.fillCaptchaPage();
    }

    public static void dispatchResult(RegisterDownSmsView view, TokenInfo result) {
        view.dispatchResult(result);
    }

    public static void reportError(RegisterDownSmsView view, int type, int error, String reason) {
        view.reportError(type, error, reason);
    }

    public final void setContainer(AddAccountUi container) {
        this.container = container;

        // Must run after onFinishInflate because it writes into phoneInput; the container's phone
        // is copied in only when checkPhoneNumber returns 0 for it, and otherwise the field stays
        // as it was.
        if (PhoneEmailPasswordValidator.checkPhoneNumber(this.container.getPhone()) == 0) {
            phoneInput.setText(this.container.getPhone());
        }
    }

    public RegisterTask getRegisterTask() {
        return registerTask;
    }

    public String getPhone() {
        // Returns the raw, untrimmed field text; the captcha page requires both this and
        // getPassword to be non-empty before it resends a code.
        return phoneInput.getText().toString();
    }

    public String getPassword() {
        return passwordInput.getText().toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();

        // Watchers are added only after initViews has looked up the fields they attach to.
        bindPhoneWatcher();
        bindPasswordWatcher();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResIds.register_email_button) {
            // 切换到'邮箱注册'页面
            container.switchPage(1);
        } else if (id == ResIds.register_down_sms_reg) {
            // 注册
            register();
        } else if (id == ResIds.register_down_sms_delete_tel) {
            // 清除输入手机号
            phoneInput.setText(null);

            // 转移焦点
            AccountUiUtils.clearFocus(phoneInput);

            // 显示软键盘
            AccountUiUtils.showKeyboard(context, phoneInput);
        } else if (id == ResIds.register_down_sms_delete_password) {
            // 清除输入密码
            passwordInput.setText(null);

            // 转移焦点
            AccountUiUtils.clearFocus(passwordInput);

            // 显示软键盘
            AccountUiUtils.showKeyboard(context, passwordInput);
        } else if (id == ResIds.register_down_sms_show_password) {
            // 显示/隐藏密码
            showPassword = !showPassword;
            // For example, with showPassword false a tap sets it true, the field switches to plain
            // text and the button shows the hide label.
            updatePasswordVisibility();

            // 转移光标
            passwordInput.setSelection(passwordInput.getText().toString().length());
        } else if (id == ResIds.register_down_sms_license) {
            // 协议
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("webview", 4352);
            context.startActivity(intent);
        } else if (id == ResIds.add_accounts_dialog_error_title_icon) {
            dismissErrorDialog();
        } else if (id == ResIds.add_accounts_dialog_error_cancel_btn) {
            dismissErrorDialog();
        } else if (id == ResIds.add_accounts_dialog_error_ok_btn) {
            // Only the OK button goes further: it moves to page 0 and fills the login view with
            // the trimmed phone and the untrimmed password before calling login.
            dismissErrorDialog();
            container.switchPage(0);
            ((LoginView) container.getLoginView()).setAccount(phoneInput.getText().toString()
                    .trim());
            ((LoginView) container.getLoginView()).setPsw(passwordInput.getText().toString());
            // 直接弹去登录页
            ((LoginView) container.getLoginView()).login();
        }
    }

    private void initViews() {
        context = getContext();

        phoneInput = (EditText) findViewById(ResIds.register_down_sms_tel_text);
        passwordInput = (EditText) findViewById(ResIds.register_down_sms_password_text);
        passwordInput.setOnKeyListener(keyListener);

        findViewById(ResIds.register_down_sms_reg).setOnClickListener(this);
        findViewById(ResIds.register_email_button).setOnClickListener(this);
        findViewById(ResIds.register_down_sms_license).setOnClickListener(this);

        deletePhoneButton = (Button) findViewById(ResIds.register_down_sms_delete_tel);
        deletePhoneButton.setOnClickListener(this);

        showPasswordButton = (Button) findViewById(ResIds.register_down_sms_show_password);
        showPasswordButton.setOnClickListener(this);

        deletePasswordButton = (Button) findViewById(ResIds.register_down_sms_delete_password);
        deletePasswordButton.setOnClickListener(this);

        licenseCheckBox = (CheckBox) findViewById(ResIds.register_down_sms_auto_read_lisence);

        licenseCheckBox.setOnCheckedChangeListener(this);

        // Applies the shared static flag at inflation, so a new instance starts in whatever state
        // an earlier one left.
        updatePasswordVisibility();

        RelativeLayout phoneLayout = (RelativeLayout) findViewById(ResIds.qihoo_accounts_reg_down_sms_phone_layout);
        RelativeLayout passwordLayout = (RelativeLayout) findViewById(ResIds.qihoo_accounts_reg_down_sms_psw_layout);

        phoneLayout.setOnTouchListener(new PhoneTouchListener(this));
        passwordLayout.setOnTouchListener(new PasswordTouchListener(this));

    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int id = button.getId();
        if (id == ResIds.register_down_sms_auto_read_lisence) {
            licenseAccepted = isChecked;
        }
    }

    public void setShowPassword(boolean showPassword) {
        // Also reapplies the field mode and button label at once, which assigning the static field
        // alone would not do.
        RegisterDownSmsView.showPassword = showPassword;

        updatePasswordVisibility();
    }

    private void updatePasswordVisibility() {
        if (showPassword) {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordButton.setText(ResStrings.qihoo_accounts_hide_password);
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordButton.setText(ResStrings.qihoo_accounts_show_password);
        }
    }

    private void bindPasswordWatcher() {
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
    }

    /*
     * 给观察者赋值
     */
    private void bindPhoneWatcher() {
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
    }

    private final void register() {
        // The license check returns before the keyboard is hidden or the flag is read, so an
        // unchecked box shows its error even while a registration is running.
        if (!licenseAccepted) {
            AccountUiUtils.showError(context, 2, 10002, 201010, "");
            return;
        }
        AccountUiUtils.hideKeyboard(context, phoneInput);
        AccountUiUtils.hideKeyboard(context, passwordInput);

        // A second tap while registering only hides the keyboard.
        if (!registering) {
            String phone = phoneInput.getText().toString();
            String password = passwordInput.getText().toString();

            // checkPassword runs only when checkPhone returns true, because && stops at the first
            // false.
            if (AccountUiUtils.checkPhone(context, phone)
                    && AccountUiUtils.checkPassword(context, password)) {
                registering = true;
                registerHandle = AccountUiUtils.showLoadingDialog(context, 2);
                registerHandle.setCallback(taskCallback);

                // Each time validation passes, a fresh task replaces any earlier one; the captcha
                // page later swaps this task's listener for its own.
                registerTask = new RegisterTask(context.getApplicationContext(),
                        container.getConfig(), registerListener);
                registerTask.setListener(registerListener);
                registerTask.requestCode(phone, password, true);
            }
        }
    }


    private final void dispatchResult(TokenInfo result) {
        // The token goes first to notifyToken and then to the container's result handler.
        AccountUiUtils.notifyToken(container, context, result);
        container.getResultHandler().handleToken(result);
    }

    private final void reportError(int type, int error, String reason) {
        // 错误码 1106 时改报 201013，并以手机号作为提示弹出对话框
        if (error == 1106) {
            error = 201013;
            reason = phoneInput.getText().toString();
            errorDialog = AccountUiUtils.showErrorDialog(context, this,
                    2, type, 201013, reason);
        } else {
            AccountUiUtils.showError(context, 2, type, error, reason);
        }
        container.getResultHandler().handleError(type, error, reason);
    }

    private final void fillCaptchaPage() {
        // Reads the captcha page's widgets from the container's view by id rather than through
        // RegisterDownSmsCaptchaView, so those ids must exist in that page's layout.
        View captchaPage = container.getCaptchaView();

        TextView phoneView = (TextView) captchaPage
                .findViewById(ResIds.register_down_sms_captcha_phone);

        phoneView.setText(phoneInput.getText());

        EditText captchaText = (EditText) captchaPage
                .findViewById(ResIds.register_down_sms_captcha_text);

        Button sendButton = (Button) captchaPage.findViewById(ResIds.register_down_sms_captcha_send_click);


        // Clears the old code and resets the send button before switching to page 4, so the page
        // appears fresh for the new number.
        AccountUiUtils.clearInput(context, captchaText);
        AccountUiUtils.resetButton(context, sendButton);
        container.switchPage(4);
    }

    public final void cancelTasks() {
        // Dismisses the loading and error dialogs with the single-argument dismissDialog;
        // cancelRegisterTask and dismissErrorDialog use the overload that takes the context.
        AccountUiUtils.dismissDialog(registerHandle);
        AccountUiUtils.dismissDialog(errorDialog);
    }

    public final void cancelRegisterTask() {
        AccountUiUtils.dismissDialog(context, registerHandle);
    }

    private final void dismissErrorDialog() {
        AccountUiUtils.dismissDialog(context, errorDialog);
    }
}
