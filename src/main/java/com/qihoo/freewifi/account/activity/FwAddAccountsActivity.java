/*
 * Extends the library's add-account screen so that a finished login or registration leads into
 * account activation. On create, if the "sso" extra is true or absent, it asks the SSO sender held
 * by SmsCodeManager for signed-in accounts and, if there are any, switches to
 * FwSelectAccountsActivity. Login, registration and selections from FwSelectAccountsActivity all
 * meet in handleSdkLogin. That method saves the account to SSO, updates AccountManager2 and starts
 * activation with a FwAddAccountsLoginCallback. Public static wrappers expose the private steps
 * (refresh, error, activation and retry dialog) to other classes.
 */
package com.qihoo.freewifi.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.Application;
import com.qihoo360.accounts.ui.a.AddAccountActivity;

import unnamed.Account;
import unnamed.TokenInfo;
import unnamed.FwAddAccountsLoginCallback;
import unnamed.RefreshUserCallback;
import unnamed.FwAddAccountsRetryDialogListener;
import unnamed.AccountManager2;
import unnamed.SmsCodeManager;
import unnamed.DialogHelper;
import unnamed.AsyncApiHelper;
import unnamed.CallerLog;

public class FwAddAccountsActivity extends AddAccountActivity {

	/**
	 * 刷新用户
	 * @param activity 当前页面
	 */
	public static void refreshUser(Activity activity) {
		fetchUserInfo(activity);
	}

	/**
	 * 登陆错误时调用的方法
	 * @param activity 当前页面
	 * @param errLogin 错误信息
	 */
	public static void onLoginError(Activity activity, String errLogin) {
		handleLoginError(activity, errLogin);
	}

	/**
	 * 激活用户
	 * @param activity 当前页面
	 * @param isLogin 是否是登陆激活
	 */
	public static void activateUser(Activity activity, boolean isLogin) {
		activateUserAsync(activity, isLogin);
	}
	
	/**
	 * 结束加载状态并弹出对话框
	 * @param activity 当前页面
	 */
	public static void clearAccount(Activity activity) {
		clearAccountState(activity);
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		// The SSO check runs before super.onCreate. A missing intent skips it, and a missing extra
		// defaults to true, so only an explicit false disables it.
		if (getIntent() != null && getIntent().getBooleanExtra("sso", true)) {
			bindViews();
		}
		super.onCreate(bundle);
		// The AccountManager2 authHelper is cleared after the parent's setup.
		AccountManager2.getInstance().authHelper = null;
	}
	
	@Override
	protected void closePage() {
		super.closePage();
	}
	
	@Override
	public void showProgress(String title, String message) {
		super.showProgress(title, message);
	}
	
	@Override
	public void handleLogin(TokenInfo token) {
		// Login and registration both convert the token with toAccountInfo and then follow the
		// same path.
		handleSdkLogin(this, token.toAccountInfo());
	}
	
	@Override
	public void handleRegister(TokenInfo token) {
		handleSdkLogin(this, token.toAccountInfo());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 101 is handled here. RESULT_OK shows progress and activates the user; any
		// other result goes through handleLoginError, which finishes the activity. Every other
		// request code goes to the parent.
		if (requestCode == 101) {
			if (resultCode == Activity.RESULT_OK) {
				readArguments();
			} else {
				handleLoginError(this, "绑定手机号失败");
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * SDK登陆完成的操作
	 * @param activity 当前页面
	 * @param user 用户信息
	 */
	public static void handleSdkLogin(Activity activity, Account user) {
		CallerLog.debug("FwAddAccountsActivity", "onSdkLoginFinish");
		// The account is saved to SSO first, which is skipped when user is null or SSO is not
		// connected, and then stored in AccountManager2. Only the select screen resets the avatar,
		// with empty strings.
		saveSsoAccount(user);
		AccountManager2.getInstance().updateUserInfo(user);
		if (activity instanceof FwSelectAccountsActivity) {
			AccountManager2.getInstance().updateAvatar("", "");
		}
		// Every caller of this method activates with isLogin true.
		activateUserAsync(activity, true);
	}

	/**
	 * 弹出提示框，提示正在激活，并激活用户
	 */
	private void readArguments() {
		showProgress("提示", "正在激活...");
		activateUserAsync(this, true);
	}

	/**
	 * 调用异步激活用户方法
	 * @param activity 当前页面
	 * @param isLogin 是否是登陆激活
	 */
	private static void activateUserAsync(Activity activity, boolean isLogin) {
		CallerLog.debug("FwAddAccountsActivity", "userActive");
		// Returns at once. The result arrives in FwAddAccountsLoginCallback, which holds the
		// activity and isLogin.
		AsyncApiHelper.activateUser(new FwAddAccountsLoginCallback(activity, isLogin));
	}

	/**
	 * 刷新用户
	 * @param activity 当前页面
	 */
	private static void fetchUserInfo(Activity activity) {
		CallerLog.debug("FwAddAccountsActivity", "refreshUser");
		AccountManager2.getInstance().refreshAccountInfo(new RefreshUserCallback(activity));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CallerLog.debug("FwAddAccountsActivity", "onDestroy");
	}

	/**
	 * 登陆出错时的处理方法
	 * @param activity 当前页面
	 * @param errLogin 错误信息
	 */
	private static void handleLoginError(Activity activity, String errLogin) {
		// A null or empty message only skips the log and the toast. The state refresh, finish and
		// notifyMessage still run, and notifyMessage receives that same message.
		if (!TextUtils.isEmpty(errLogin)) {
			CallerLog.debug("FwAddAccountsActivity", "errorLogin" + (":" + errLogin));
			Toast.makeText(activity, errLogin, Toast.LENGTH_SHORT).show();
		}
		AccountManager2.getInstance().refreshAccountState();
		activity.finish();
		AccountManager2.getInstance().notifyMessage(errLogin);
	}

	/**
	 * 结束加载状态并弹出对话框
	 * @param activity 当前页面
	 */
	private static void clearAccountState(Activity activity) {
		// Each cast happens only when the runtime type matches, so any other Activity just gets
		// the dialog, whose listener is bound to that activity.
		if(activity instanceof FwSelectAccountsActivity) {
			((FwSelectAccountsActivity) activity).dismissLoading();
		}
		
		if (activity instanceof FwAddAccountsActivity) {
			((FwAddAccountsActivity) activity).pauseViews();
		}
		
		DialogHelper.showCloseListenerDialog(activity, new FwAddAccountsRetryDialogListener(activity));
	}

	/**
	 * 单点登陆用户保存
	 * @param user 当前用户
	 */
	private static void saveSsoAccount(Account user) {
		if (null != user) {
			// The account is saved only when isSending is true and a sender exists; otherwise the
			// step is only logged. The app's own package name goes with the saved account.
			if (SmsCodeManager.getInstance().isSending() && SmsCodeManager.getInstance().getSmsSender() != null) {
				SmsCodeManager.getInstance().getSmsSender().saveAccount(user, Application.getInstance().getApplicationContext().getPackageName());
			} else {
				CallerLog.debug("FwAddAccountsActivity", "SSO未连接成功");
			}
		}
	}

	/**
	 * 检查SSO中已登录的帐号，有则跳转到选择帐号页面
	 */
	private void bindViews() {
		if (!SmsCodeManager.getInstance().isSending()) {
			CallerLog.debug("FwAddAccountsActivity", "SSO未连接成功");
		} else {
			// An exception from getAccounts is swallowed and leaves accounts null, which is
			// treated the same as an empty array, so the user stays on this page.
			Account[] accounts = null;
			try {
				accounts = SmsCodeManager.getInstance().getSmsSender().getAccounts();
			} catch (Exception ignored) {
			}
			CallerLog.debug("FwAddAccountsActivity", "sso accounts: " + accounts);
			if (accounts != null && accounts.length > 0) {
				Intent intent = new Intent(this, FwSelectAccountsActivity.class);
				// The whole array is passed as an extra, and this screen then finishes so that
				// back from the select screen does not return here.
				intent.putExtra("accounts", accounts);
				startActivity(intent);
				finish();
			} else {
				// 当前无已登陆账户，留在当前页面
				CallerLog.debug("FwAddAccountsActivity", "当前没有已登录的360帐号！");
			}
		}
	}
}
