/*
 * Checks the network, the username and SupportCheck, then runs a UserInfoTask with a
 * SendActiveEmailRequest built from the trimmed username and the password. Every outcome,
 * including early failures, arrives as a UserInfoHandler message on the looper given to the
 * constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

/**
 * 负责发送相关信息
 *
 */
public class UserInfoManager
{
	private final Context context;
	private final AddAccountController config;
	final UserInfoHandler handler;
	final ProgressCallback callback;
	
	
public UserInfoManager(Context inContext, AddAccountController cfg, Looper looper, ProgressCallback inCallback) {
		context = inContext;
		config = cfg;
		handler = new UserInfoHandler(this, looper);
		callback = inCallback;
	}
	
	
	public final void queryUserInfo(String username, String password) {
		// username must not be null; it is trimmed before the checks, so an input of only spaces
		// counts as empty.
		String u = username.trim();
		//没有网络
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			// Early failures post code 1 with no message object, so the callback gets a null
			// message.
			handler.obtainMessage(1, 10001, 20100).sendToTarget();
			return;
		}
		//用户名为空
		if (TextUtils.isEmpty(u)) {
			handler.obtainMessage(1, 10002, 20015).sendToTarget();
			return;
		}
		if (!SupportCheck.isSupported()) {
			handler.obtainMessage(1, 10002, 20012).sendToTarget();
			return;
		}
		// The second string passed to the request is always empty.
		SendActiveEmailRequest n = new SendActiveEmailRequest(context, config, u, "", password);
		
		UserInfoTask t = new UserInfoTask(this, context, n);
		t.execute();
	}
}
