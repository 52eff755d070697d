/*
 * Handles the reply to a login request. It parses a ConsumeDataResponse and, on errno 0, builds a
 * TokenInfo for LoginHandler. The Q and T values are taken from the reply headers first, then from
 * the body, then from the username and password given to the constructor. errno 1042 goes down its
 * own message path, and every other failure is posted as an error.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

class LoginTask extends CookieRequestBase
{
/**
 * Used as the last fallback for Q and T when neither the headers nor the body supply both.
 */
final String defaultUser;
final String defaultPassword;
final String appId;
final LoginManager manager;

LoginTask(LoginManager mgr, Context inContext, RequestSpec inRequest, String user, String pwd, String inAppId)
{
		super(inContext, inRequest);
		manager = mgr;
		defaultUser = user;
		defaultPassword = pwd;
		appId = inAppId;
		
	}


@Override
protected void onSuccess(String result)
{
	String errMsg = null;
	int errNo = 0;
	ConsumeDataResponse resp = new ConsumeDataResponse();		
	// Success needs both a successful parse and errno 0; otherwise control falls through to the
	// error handling below.
	if (resp.parse(result) && resp.errno == 0) {
		Map<String, String> headers = getHeaders();
		String q;
		String t;
		// A missing header is treated as an empty string, so the emptiness test below covers both
		// cases.
		if(headers != null && headers.containsKey("Q")) {
			q = (String)headers.get("Q");
		} else {
			q = "";
		}
		if(headers != null && headers.containsKey("T")) {
			t = (String)headers.get("T");
		} else {
			t = "";
		}
		// Falls back as a pair: if either header is empty, both values are replaced from the body.
		// For example, header Q set but T empty gives body q and t; if either of those is also
		// empty, it gives the username and password.
		if(TextUtils.isEmpty(q) || TextUtils.isEmpty(t)) {
			q = resp.data.q;
			t = resp.data.t;
			if (TextUtils.isEmpty(q) || TextUtils.isEmpty(t)) {
				q = defaultUser;
				t = defaultPassword;
			}
		}
		// A reply without a qid counts as failure 10002/20002, even with errno 0.
		if (resp.data == null || TextUtils.isEmpty(resp.data.qid)) {
			//回调
			manager.handler.obtainMessage(1, 10002, 20002, null).sendToTarget();
			return;
		}
		TokenInfo profile = new TokenInfo();
		profile.appId = appId;
		profile.qid = resp.data.qid;
		profile.q = q;
		profile.t = t;
		profile.username = resp.data.username;
		profile.loginEmail = resp.data.loginEmail;
		profile.nickname = resp.data.nickname;
		profile.loginEmail = resp.data.loginEmail;
		// headFlag is mapped to a boolean: any non-zero value means an avatar is present.
		profile.avatarFlag = resp.data.headFlag != 0;
		profile.avatarUrl = resp.data.headPic;
		profile.pwdMeta = resp.data.pwdMeta;
		profile.secMobile = resp.data.secMobile.number;
		profile.serverTag = resp.data.serverTag;
		profile.extraJson = resp.data.json;
		//回调
		manager.handler.obtainMessage(0, profile).sendToTarget();
		return;
	} 
	// errno 1042 is not reported as an error; it goes to what 2, which the handler delivers
	// through onSuccess, together with the server message when one exists.
	if(resp != null && resp.errno == 1042) {
		if(resp != null && !TextUtils.isEmpty(resp.errMsg)) {
			errMsg = resp.errMsg;
		}
		manager.handler.obtainMessage(2, errMsg).sendToTarget();
		return;
	}
	if(resp != null) {
		errNo = resp.errno;
	}
	if(resp != null && !TextUtils.isEmpty(resp.errMsg)) {
		errMsg = resp.errMsg;
	}
	//回调
	manager.handler.obtainMessage(1, 10000, errNo, errMsg).sendToTarget();
	return;
}

@Override
public void onError(int code)
{
	// Transport failures are tagged 10001, with the code from the base request class and no
	// message.
	manager.handler.obtainMessage(1, 10001, code, null).sendToTarget();
}
}
