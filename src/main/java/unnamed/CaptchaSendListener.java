package unnamed;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

/** Result of asking for a new SMS code: sent, or the error to show. */
public class CaptchaSendListener implements AccountListener {
    final RegisterDownSmsCaptchaView view;

    public CaptchaSendListener(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    private void done() {
        RegisterDownSmsCaptchaView.setSending(view, false);
        RegisterDownSmsCaptchaView.cancelSend(view);
    }

    @Override
    public void onComplete() {
        done();
    }

    @Override
    public void onCompleteWithFlag(boolean flag) {
        done();
    }

    @Override
    public void onTokenInfo(TokenInfo tokenInfo) {
        done();
        RegisterDownSmsCaptchaView.dispatchCommitResult(view, tokenInfo);
    }

    @Override
    public void onError(int type, int code, String message) {
        done();
        RegisterDownSmsCaptchaView.reportSendError(view, type, code, message);
    }

    @Override
    public void onFailure(int type, int code, String message) {
        onError(type, code, message);
    }

    @Override
    public void onFinish() {
        done();
    }
}
