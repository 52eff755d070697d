/*
 * Extends the library's select-account screen. Choosing an account while online opens a loading
 * dialog and passes the account to FwAddAccountsActivity.handleSdkLogin; a null choice or no
 * network falls back to the parent. initViews and initData each open FwAddAccountsActivity with
 * "sso" set to false and add type 0xff00 or 0x00ff, then finish. The loading dialog is closed in
 * onDestroy.
 */
package com.qihoo.freewifi.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.qihoo360.accounts.ui.a.SelectAccountActivity;

import unnamed.Account;
import unnamed.AccountUiUtils;
import unnamed.AddAccountConfig;
import unnamed.NetworkUtil;

public class FwSelectAccountsActivity extends SelectAccountActivity {
	@Override
	protected void onAccountSelected(Account user) {
		if (user != null) {
			if (NetworkUtil.isConnected(this)) {
				// The dialog is opened before handleSdkLogin, so it is already showing while login
				// and activation run.
				readArguments();
				FwAddAccountsActivity.handleSdkLogin(this, user);
			} else {
				// Offline, a toast is shown and the parent handles the chosen user as usual.
				Toast.makeText(this, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
				super.onAccountSelected(user);
			}
		} else {
			super.onAccountSelected(user);
		}
	}
	
	/**
	 * 登录时弹出加载框
	 */
	public void readArguments() {
		// Stores the dialog in the inherited loadingDialog field, passing 1 to showLoadingDialog.
		loadingDialog = AccountUiUtils.showLoadingDialog(this, 1);
	}
	
	public void loadAccounts() {
		// Called from onDestroy with whatever dialog is stored, including when readArguments never
		// ran.
		AccountUiUtils.closeLoadingDialog(this, loadingDialog);
	}
	
	@Override
	protected Bundle getExtraBundle() {
		// Supplies the client auth values for the parent as a fresh bundle on each call.
		Bundle bundle = new Bundle();
		bundle.putString("client_auth_from", "YOUR_CLIENT_AUTH_FROM");
		bundle.putString("client_auth_sign_key", "YOUR_SIGN_KEY");
		bundle.putString("client_auth_crypt_key", "YOUR_CRYPT_KEY");
		return bundle;
	}
	
	@Override
	public final void initViews() {
		Intent intent = new Intent(this, FwAddAccountsActivity.class);
		// 加入被添加Activity的参数
		putAddAccountExtras(intent, 0xff00, "");
		startActivity(intent);
		finish();
	}
	
	@Override
	public final void initData() {
		Intent intent = new Intent(this, FwAddAccountsActivity.class);
		// 加入被添加Activity的参数
		putAddAccountExtras(intent, 0x00ff, "");
		startActivity(intent);
		finish();
	}

	/**
	 * 登陆时传递参数
	 * @param intent 意图
	 * @param addType 登陆类型
	 * @param initUser 初始用户名
	 */
	private final void putAddAccountExtras(Intent intent, int addType, String initUser) {
		// 不使用SSO
		intent.putExtra("sso", false);
		// 登陆类型
		intent.putExtra("add_type", addType);
		// Both callers pass an empty initial user name.
		intent.putExtra("init_user", initUser);
		// 添加邮箱
		intent.putExtra("add_email_type", AddAccountConfig.addEmailType);
		// The email and mobile options are read from the static AddAccountConfig fields at the
		// time of the call.
		intent.putExtra("add_email", AddAccountConfig.addEmail);
		intent.putExtra("add_mobile_type", AddAccountConfig.addMobileType); 
		intent.putExtra("client_auth_from", "YOUR_CLIENT_AUTH_FROM");
		intent.putExtra("client_auth_sign_key", "YOUR_SIGN_KEY");
		intent.putExtra("client_auth_crypt_key", "YOUR_CRYPT_KEY");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		loadAccounts();
	}
}
