/*
 * Starts a login by checking the network, the app id and SupportCheck, then runs a LoginTask that
 * sends a UserInfoRequest. Every result, including these early failures, goes through the
 * LoginHandler as a message, so the StringCallback runs on the looper given to the constructor.
 * Call setToken before login if the request should carry a token.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Set;

public class LoginManager
{
	private final Context context;
	private final AddAccountController config;
	/**
	 * Shared with LoginTask, which posts its results here.
	 */
	final LoginHandler handler;
	final StringCallback callback;
	/**
	 * Optional token; login builds the request with it only when it is non-empty.
	 */
	private String token = null;	
	
	
public LoginManager(Context inContext, AddAccountController cfg, Looper looper, StringCallback cb) {
		context = inContext;
		config = cfg;
		handler = new LoginHandler(this, looper);
		callback = cb;
	}
	
	
public void setToken(String val) {
	token = val;
}


/**
 * appId must not be null, since it is trimmed before any check. The checks run in order: network,
 * then app id, then support. The first to fail posts error code 1 with a category and a code.
 */
public final void login(String appId, String username, String password, Set<String> fieldNames, String acctType)
{
	String id = appId.trim();
	if (!NetworkUtils2.isNetworkAvailable(context)) {
		// The network check comes first, so a blank app id with no network reports 20100, not
		// 20015.
		handler.obtainMessage(1, 10001, 20100).sendToTarget();
		return;
	}
	if (TextUtils.isEmpty(id)) {
		handler.obtainMessage(1, 10002, 20015).sendToTarget();
		return;
	}
	if (!SupportCheck.isSupported()) {
		if(callback != null) {
			handler.obtainMessage(1, 10002, 20012).sendToTarget();
		}
		return;
	}
	// Picks the request constructor by token: for example, after setToken("") or with no token
	// set, the token-less form is used.
	UserInfoRequest r =
			!TextUtils.isEmpty(token)
			?
			new UserInfoRequest(context, config, username, password, fieldNames, acctType, token)
			: new UserInfoRequest(context, config, username, password, fieldNames, acctType);
	// The trimmed id is what ends up in TokenInfo.appId.
	LoginTask t = new LoginTask(this, context, r, username, password, id);
	t.execute();
	return;
}
}
