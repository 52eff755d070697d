/*
 * Runs the second step of SMS sign-up, where the user types the code received by text message and
 * then submits it or asks for a new one. Both actions borrow the RegisterTask held by the
 * RegisterDownSmsView that the container returns as its register view. Each action swaps that
 * task's listener before it sends a request, so the container must be set and the phone step must
 * have created its task first. The committing and sending flags block repeat requests while a
 * loading dialog is up. Helper objects built with this view can clear those flags and report
 * results through the static accessors.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import unnamed.AccountListener;
import unnamed.AccountUiUtils;
import unnamed.AddAccountUi;
import unnamed.CaptchaCommitCallback;
import unnamed.CaptchaCommitListener;
import unnamed.CaptchaKeyListener2;
import unnamed.CaptchaSendCallback;
import unnamed.CaptchaSendListener;
import unnamed.CaptchaTextWatcher2;
import unnamed.CaptchaTouchListener2;
import unnamed.DialogCallback;
import unnamed.LoadingDialog;
import unnamed.RegisterTask;
import unnamed.ResIds;
import unnamed.TokenInfo;

public class RegisterDownSmsCaptchaView extends LinearLayout implements View.OnClickListener {

    private AddAccountUi container;

    private Context context;

    private EditText captchaText;

    private Button deleteButton;
    
    private Button sendButton;

    private LoadingDialog commitTask;

    private LoadingDialog sendTask;

    /**
     * Set true when a submission starts and cleared only through setCommitting, so while it is
     * true a commit tap only hides the keyboard.
     */
    private boolean committing;
    
    /**
     * Works the same way for resend requests: sendCode sets it, and only setSending clears it.
     */
    private boolean sending;

    private final DialogCallback commitCallback = new CaptchaCommitCallback(this);

    private final DialogCallback sendCallback = new CaptchaSendCallback(this);

    private final OnKeyListener keyListener = new CaptchaKeyListener2(this);

    private final AccountListener commitListener = new CaptchaCommitListener(this);
    
    private final AccountListener sendListener = new CaptchaSendListener(this);

    // Accessors used by the helper classes.
    public static boolean setCommitting(RegisterDownSmsCaptchaView view, boolean committing) {
        view.committing = committing;
        return committing;
    }

    public static boolean setSending(RegisterDownSmsCaptchaView view, boolean sending) {
        view.sending = sending;
        return sending;
    }

    public static EditText getCaptchaText(RegisterDownSmsCaptchaView view) {
        return view.captchaText;
    }

    public static Button getDeleteButton(RegisterDownSmsCaptchaView view) {
        return view.deleteButton;
    }

    public static void commit(RegisterDownSmsCaptchaView view) {
        view.commit();
    }

    public static void cancelSend(RegisterDownSmsCaptchaView view) {
        view.cancelSend();
    }

    public static void dispatchCommitResult(RegisterDownSmsCaptchaView view, TokenInfo result) {
        view.dispatchCommitResult(result);
    }

    public static void reportCommitError(RegisterDownSmsCaptchaView view, int type, int error, String reason) {
        view.reportCommitError(type, error, reason);
    }

    public static void reportSendError(RegisterDownSmsCaptchaView view, int type, int error, String reason) {
        view.reportSendError(type, error, reason);
    }

    public RegisterDownSmsCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setContainer(AddAccountUi container) {
        this.container = container;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();

        bindCaptchaWatcher();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResIds.register_down_sms_captcha_delete) {
            // 清除输入验证码
            captchaText.setText(null);

            //转移焦点
            AccountUiUtils.clearFocus(captchaText);

            // 显示软键盘
            AccountUiUtils.showKeyboard(context, captchaText);
        } else if (id == ResIds.register_down_sms_captcha_commit) {
            // 提交验证码
            commit();
        } else if (id == ResIds.register_down_sms_captcha_send_click) {
            // 重新获取验证码
            sendCode();
        }
    }

    private void initViews() {
        context = getContext();

        // initViews runs from onFinishInflate, so these lookups find the inflated children; every
        // later method assumes these fields are non-null.
        captchaText = (EditText) findViewById(ResIds.register_down_sms_captcha_text);
        captchaText.setOnKeyListener(keyListener);

        deleteButton = (Button) findViewById(ResIds.register_down_sms_captcha_delete);
        sendButton = (Button) findViewById(ResIds.register_down_sms_captcha_send_click);

        deleteButton.setOnClickListener(this);
        findViewById(ResIds.register_down_sms_captcha_commit).setOnClickListener(this);
        findViewById(ResIds.register_down_sms_captcha_send_click).setOnClickListener(this);

        RelativeLayout layout = (RelativeLayout) findViewById(ResIds.qihoo_accounts_reg_down_sms_captcha_layout);

        layout.setOnTouchListener(new CaptchaTouchListener2(this));

    }

    private void bindCaptchaWatcher() {
        captchaText.addTextChangedListener(new CaptchaTextWatcher2(this));
    }

    private void commit() {
        AccountUiUtils.hideKeyboard(context, captchaText);
        // The keyboard is hidden even when a submission is already running; apart from that, a
        // repeated tap does nothing.
        if (!committing) {
            String ac = captchaText.getText().toString();

            // If checkCaptcha rejects the input, neither the flag nor the dialog changes, so the
            // user can correct the code and tap again.
            if (AccountUiUtils.checkCaptcha(context, ac)) {
                committing = true;
                commitTask = AccountUiUtils.showLoadingDialog(context, 3);
                commitTask.setCallback(commitCallback);

                // The cast requires the container's register view to be a RegisterDownSmsView; its
                // task is null until that view's register() has run, and then no code is
                // submitted.
                RegisterTask task = ((RegisterDownSmsView) container.getRegisterView()).getRegisterTask();
                if (task != null) {
                    // Replacing the listener routes the shared task's result to commitListener
                    // instead of the listener that the previous request installed.
                    task.setListener(commitListener);
                    task.submitCode(ac);
                }
            }
        }
    }
    
    private void sendCode() {
        AccountUiUtils.hideKeyboard(context, captchaText);
        if (!sending) {
            // The flag and dialog are set before the inputs are checked; a request goes out only
            // when the task exists and the first page's phone and password are both non-empty.
            sending = true;
            sendTask = AccountUiUtils.showLoadingDialog(context, 4);
            sendTask.setCallback(sendCallback);
            RegisterTask task = ((RegisterDownSmsView) container.getRegisterView()).getRegisterTask();
            String phone = ((RegisterDownSmsView) container.getRegisterView()).getPhone();
            String password = ((RegisterDownSmsView) container.getRegisterView()).getPassword();
            if (task != null && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                task.setListener(sendListener);
                // The phone and password come live from the first page's fields, so editing them
                // there changes what a resend uses.
                task.requestCode(phone, password, true);
            }
        }
    }


    private final void dispatchCommitResult(TokenInfo result) {
        // The token goes first to notifyToken and then to the container's result handler.
        AccountUiUtils.notifyToken(container, context, result);
        container.getResultHandler().handleToken(result);
    }

    private final void reportCommitError(int type, int error, String reason) {
        // The 3 here and the 4 in reportSendError equal the values passed to showLoadingDialog for
        // commit and send, keeping each error paired with its own action.
        AccountUiUtils.showError(context, 3, type, error, reason);
    }
    
    private final void reportSendError(int type, int error, String reason) {
        AccountUiUtils.showError(context, 4, type, error, reason);
    }

    public final void cancelTasks() {
        // Uses the single-argument dismissDialog for both loading dialogs, while cancelCommit and
        // cancelSend use the overload that also takes the context.
        AccountUiUtils.dismissDialog(commitTask);
        AccountUiUtils.dismissDialog(sendTask);
    }

    public final void cancelCommit() {
        AccountUiUtils.dismissDialog(context, commitTask);
    }

    private final void cancelSend() {
        AccountUiUtils.dismissDialog(context, sendTask);
    }
}
