package unnamed;

import android.os.Looper;
import android.view.View;

/**
 * The add-account page as seen by its sub-views (login, register by SMS,
 * e-mail activation, ...). AddAccountUiAdapter implements it on top of
 * AddAccountActivity; the sub-views' own names for the same things are
 * given as default methods.
 */
public interface AddAccountUi {

    ErrorListener getHost();

    ResultListener3 getCallback();

    Looper getLooper();

    AddAccountController getController();

    String getAccountName();

    View getHeaderView();

    View getFooterView();

    void setStep(int step);

    LocalAccountStore getModel();

    boolean isFlagOne();

    boolean isFlagTwo();

    boolean isFlagThree();

    View getViewOne();

    View getViewTwo();

    View getViewThree();

    View getViewFour();

    /** Client key of the account server. */
    default AddAccountController getConfig() {
        return getController();
    }

    /** Looper on which the account managers report back. */
    default Looper getHandler() {
        return getLooper();
    }

    /** The account the page was opened with. */
    default String getPhone() {
        return getAccountName();
    }

    /** Shows page n (0 login, 1 register by e-mail, 4 SMS code, ...). */
    default void switchPage(int page) {
        setStep(page);
    }

    default View getLoginView() {
        return getViewTwo();
    }

    default View getRegisterView() {
        return getHeaderView();
    }

    default View getCaptchaView() {
        return getFooterView();
    }

    /** Receives the token of a finished login/registration, or the error. */
    default ResultListener3 getResultHandler() {
        return getCallback();
    }
}
