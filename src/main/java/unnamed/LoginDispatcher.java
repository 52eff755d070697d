/*
 * Starts password logins. login and loginAndSave both trim the username and build a
 * RegisterRequest after a series of checks. They then run it on LoginHttpTask or TokenHttpTask,
 * with a save flag of false or true respectively. Failed checks are reported through a
 * ResultHandler bound to the given looper, and no task starts.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

public class LoginDispatcher
{
  private final Context context;
  private final AddAccountController config;
  final ResultHandler handler;
  ResultListener2 listener;

  public LoginDispatcher(Context context, AddAccountController config, Looper looper, ResultListener2 listener)
  {
    this.context = context;
    this.config = config;
    this.handler = new ResultHandler(this, looper);
    this.listener = listener;
  }

  public final void login(String username, String password, String secCode, String userCode)
  {
    // username must not be null, since it is trimmed before any check; an all-space name trims to
    // empty and is rejected.
    String str = username.trim();
    RegisterRequest request = createRequest(str, password, secCode, userCode, false);
    if (request != null)
      new LoginHttpTask(this, context, request, str).execute(new Void[0]);
  }

  public final void loginAndSave(String username, String password, String secCode, String userCode)
  {
    String str = username.trim();
    RegisterRequest request = createRequest(str, password, secCode, userCode, true);
    if (request != null)
      new TokenHttpTask(this, context, request, str).execute(new Void[0]);
  }

  private final RegisterRequest createRequest(String username, String password, String secCode, String userCode, boolean flag)
  {
    CredentialPair cp;
	RegisterRequest request = null;
	// Checks run in order: network, then empty username or password, then SupportCheck. Each
	// failure posts message 1 with two codes and leaves request null, so the caller starts no
	// task.
	if (!NetworkUtils2.isNetworkAvailable(context)) {
		handler.obtainMessage(1, 10001, 20100).sendToTarget();
	} else if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
		handler.obtainMessage(1, 10002, 20015).sendToTarget();
	} else if (!SupportCheck.isSupported()) {
		handler.obtainMessage(1, 10002, 20012).sendToTarget();
	} else {
		// The credential pair is passed only when both codes are non-empty, so the CredentialPair
		// constructor never throws here.
		if (TextUtils.isEmpty(secCode) || TextUtils.isEmpty(userCode)) {
			cp = null;
		} else {
			cp = new CredentialPair(secCode, userCode);
		}
		request = new RegisterRequest(context, config, cp);
		request.setPasswordLogin(username, password, flag, "");
	}
	return request;
  }
}
