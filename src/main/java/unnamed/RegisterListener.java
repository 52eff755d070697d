package unnamed;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

/**
 * Result of the phone registration of {@link RegisterDownSmsView}: when the code was
 * sent it shows the captcha page, after registering it hands the token on, and it
 * reports errors.
 */
public class RegisterListener implements AccountListener {

    final RegisterDownSmsView view;

    public RegisterListener(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override
    public void onComplete() {
        RegisterDownSmsView.setRegistering(view, false);
        view.cancelRegisterTask();
        RegisterDownSmsView.fillCaptchaPage(view);
    }

    @Override
    public void onCompleteWithFlag(boolean flag) {
        onComplete();
    }

    @Override
    public void onTokenInfo(TokenInfo tokenInfo) {
        RegisterDownSmsView.setRegistering(view, false);
        view.cancelRegisterTask();
        RegisterDownSmsView.dispatchResult(view, tokenInfo);
    }

    @Override
    public void onError(int type, int code, String message) {
        RegisterDownSmsView.setRegistering(view, false);
        view.cancelRegisterTask();
        RegisterDownSmsView.reportError(view, type, code, message);
    }

    @Override
    public void onFinish() {
        RegisterDownSmsView.setRegistering(view, false);
        view.cancelRegisterTask();
    }

    @Override
    public void onFailure(int type, int code, String message) {
        onError(type, code, message);
    }
}
