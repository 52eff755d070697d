package unnamed;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

/** Result of submitting the SMS code: the registration token, or the error to show. */
public class CaptchaCommitListener implements AccountListener {
    final RegisterDownSmsCaptchaView view;

    public CaptchaCommitListener(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    private void done() {
        RegisterDownSmsCaptchaView.setCommitting(view, false);
        view.cancelCommit();
    }

    @Override
    public void onTokenInfo(TokenInfo tokenInfo) {
        done();
        RegisterDownSmsCaptchaView.dispatchCommitResult(view, tokenInfo);
    }

    @Override
    public void onError(int type, int code, String message) {
        done();
        RegisterDownSmsCaptchaView.reportCommitError(view, type, code, message);
    }

    @Override
    public void onFailure(int type, int code, String message) {
        onError(type, code, message);
    }

    @Override
    public void onFinish() {
        done();
    }

    @Override
    public void onComplete() {
        done();
    }

    @Override
    public void onCompleteWithFlag(boolean flag) {
        done();
    }
}
