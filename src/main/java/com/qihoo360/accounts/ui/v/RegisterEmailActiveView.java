/*
 * Runs the email-activation step of email sign-up. The submit tap reads and saves an email through
 * AccountUiUtils and opens a dialog whose buttons return to onClick, because this view is passed
 * as its listener. Cancel dismisses the dialog and queries user info for the saved account. OK
 * moves to the login page and logs in with the saved account and password. The activating flag
 * blocks repeat queries while the loading dialog is up, and helper objects clear it through
 * setActivating.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.AccountUiUtils;
import unnamed.AddAccountUi;
import unnamed.DialogCallback;
import unnamed.EmailActiveCallback;
import unnamed.EmailActiveTaskListener;
import unnamed.LoadingDialog;
import unnamed.ProgressCallback;
import unnamed.ResIds;
import unnamed.UserInfoManager;

public class RegisterEmailActiveView extends LinearLayout implements View.OnClickListener {

    public RegisterEmailActiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static, so every instance reads and writes one shared value through the instance getter and
     * setter.
     */
    private static boolean loginNeedEmailActive = false;
    private Button submitButton;

    private AddAccountUi container;

    private Context context;

    private LoadingDialog activeTask;

    private boolean activating;

    private String email;

    private final ProgressCallback activeListener = new EmailActiveTaskListener(this);

    private final DialogCallback activeCallback = new EmailActiveCallback(this);

    // Accessor used by the helper classes.
    public static boolean setActivating(RegisterEmailActiveView view, boolean activating) {
        // Lets helper objects clear the guard once the query ends; it returns the stored value.
        view.activating = activating;
        return activating;
    }

    private Dialog errorDialog;

    public final void setContainer(AddAccountUi container) {
        this.container = container;
    }

    public final boolean isLoginNeedEmailActive() {
        return loginNeedEmailActive;
    }

    public final void setLoginNeedEmailActive(boolean loginNeedEmailActive) {
        RegisterEmailActiveView.loginNeedEmailActive = loginNeedEmailActive;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResIds.register_email_submit) {
            submitEmail();
        } else if (id == ResIds.add_accounts_dialog_error_title_icon) {
            dismissErrorDialog();
        } else if (id == ResIds.add_accounts_dialog_error_cancel_btn) {
            dismissErrorDialog();
            // 是否重新发送验证邮件
            sendActiveEmail();
        } else if (id == ResIds.add_accounts_dialog_error_ok_btn) {
            dismissErrorDialog();
            // The login view takes the saved account and password before they are cleared below,
            // so these reads must come before the saves.
            container.switchPage(0);
            ((LoginView) container.getLoginView()).setAccount(AccountUiUtils
                    .getSavedAccount(context));
            ((LoginView) container.getLoginView()).setPsw(AccountUiUtils.getSavedPassword(context));
            // 清空账号密码
            AccountUiUtils.saveAccount(context, "");
            AccountUiUtils.savePassword(context, "");
            ((LoginView) container.getLoginView()).login();
        }
    }

    private void initViews() {
        context = getContext();

        submitButton = (Button) findViewById(ResIds.register_email_submit);

        submitButton.setOnClickListener(this);
    }

    /*
     * 保存邮箱并弹出提示对话框
     */
    private void submitEmail() {
        // The email fetched here is written back through saveEmail before the dialog appears.
        email = AccountUiUtils.getEmail(context);
        AccountUiUtils.saveEmail(context, email);
        errorDialog = AccountUiUtils.showErrorDialog(context, this, 6, 10002, 20108, "");
    }

    private final void sendActiveEmail() {
        // A second cancel tap while a query is running does nothing.
        if (!activating) {
            activating = true;

            activeTask = AccountUiUtils.showLoadingDialog(context, 5);
            activeTask.setCallback(activeCallback);

            // Built from the container's config and handler; the query's outcome goes to
            // activeListener rather than back to this method.
            UserInfoManager manager = new UserInfoManager(context.getApplicationContext(),
                    container.getConfig(), container.getHandler(), activeListener);
            manager.queryUserInfo(AccountUiUtils.getSavedAccount(context), "");
        }
    }

    private final void dismissErrorDialog() {
        AccountUiUtils.dismissDialog(context, errorDialog);
    }

    private final void cancelActiveTask() {
        AccountUiUtils.dismissDialog(context, activeTask);
    }

    public final void cancelTasks() {
        // Dismisses both dialogs with the single-argument dismissDialog; the private helpers use
        // the overload that takes the context.
        AccountUiUtils.dismissDialog(errorDialog);
        AccountUiUtils.dismissDialog(activeTask);
    }
}
