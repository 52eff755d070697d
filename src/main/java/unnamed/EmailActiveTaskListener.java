package unnamed;

import android.widget.Toast;

import com.qihoo360.accounts.ui.v.RegisterEmailActiveView;

/**
 * Result of re-sending the activation e-mail from {@link RegisterEmailActiveView}:
 * onStart = the mail was sent, onError = it failed (shown with the accounts error texts).
 */
public class EmailActiveTaskListener implements ProgressCallback {
    final RegisterEmailActiveView view;

    public EmailActiveTaskListener(RegisterEmailActiveView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        RegisterEmailActiveView.setActivating(view, false);
        view.cancelTasks();
        Toast.makeText(view.getContext(), "激活邮件已发送，请登录邮箱完成激活", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(int type, int code, String message) {
        RegisterEmailActiveView.setActivating(view, false);
        view.cancelTasks();
        AccountUiUtils.showError(view.getContext(), 6, type, code, message);
    }
}
