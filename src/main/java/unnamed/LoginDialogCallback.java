package unnamed;

import android.app.Activity;

/**
 * SDK login result for AccountWebActivity.showLoginDialog: closes the progress dialog and opens
 * the account web page for the request code (101 bind phone, 107 change password); same handling
 * as {@link AccountWebDialogListener}.
 */
public class LoginDialogCallback implements SdkLoginCallback {
    private final AccountWebDialogListener delegate;

    public LoginDialogCallback(LoadingDialog2 dialog, Activity activity, int requestCode) {
        this.delegate = new AccountWebDialogListener(dialog, activity, requestCode);
    }

    @Override
    public void onSuccess(String rd) {
        delegate.onResult(rd);
    }

    @Override
    public void onFailure(boolean isServerError, String message) {
        delegate.onError(isServerError, message);
    }
}
