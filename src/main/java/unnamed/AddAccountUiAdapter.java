/*
 * Exposes an AddAccountActivity through the AddAccountUi interface, so code written against that
 * interface can drive the activity. Each method forwards to one activity member. The activity
 * itself serves as both the ErrorListener and the ResultListener3, the Looper is the activity's
 * main looper, and the model is its session field. The numbered flag and view getters map to
 * static accessors such as isAllowEmailLogin, isMobileFlow, getEmailActiveView and getFindPwdView.
 */
package unnamed;

import android.os.Looper;
import android.view.View;

import com.qihoo360.accounts.ui.a.AddAccountActivity;

public class AddAccountUiAdapter implements AddAccountUi {

	final AddAccountActivity activity;

	public AddAccountUiAdapter(AddAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public ErrorListener getHost() {
		return this.activity;
	}

	@Override
	public ResultListener3 getCallback() {
		return this.activity;
	}

	@Override
	public Looper getLooper() {
		return this.activity.getMainLooper();
	}

	@Override
	public AddAccountController getController() {
		return AddAccountActivity.getAuthParams(this.activity);
	}

	@Override
	public String getAccountName() {
		return AddAccountActivity.getInitUser(this.activity);
	}

	@Override
	public View getHeaderView() {
		return AddAccountActivity.getDownSmsView(this.activity);
	}

	@Override
	public View getFooterView() {
		return AddAccountActivity.getDownSmsCaptchaView(this.activity);
	}

	@Override
	public void setStep(int step) {
		// The step number is passed to setPage unchanged.
		AddAccountActivity.setPage(this.activity, step);
	}

	@Override
	public LocalAccountStore getModel() {
		return this.activity.session;
	}
	
	@Override
	public boolean isFlagOne() {
		return AddAccountActivity.isAllowEmailLogin(this.activity);
	}

	@Override
	public boolean isFlagTwo() {
		return AddAccountActivity.isAllowEmailRegister(this.activity);
	}
	
	@Override
	public boolean isFlagThree() {
		return AddAccountActivity.isMobileFlow(this.activity);
	}
	
	@Override
	public View getViewOne() {
		return AddAccountActivity.getEmailActiveView(this.activity);
	}

	@Override
	public View getViewTwo() {
		return AddAccountActivity.getLoginView(this.activity);
	}

	@Override
	public View getViewThree() {
		return AddAccountActivity.getFindPwdCaptchaView(this.activity);
	}

	@Override
	public View getViewFour() {
		return AddAccountActivity.getFindPwdView(this.activity);
	}
	
}
