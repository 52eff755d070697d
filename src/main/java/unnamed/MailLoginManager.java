/*
 * Performs email logins. login validates on the caller's thread and starts a MailLoginRunnable,
 * which calls doLogin on a background thread. doLogin sends a LoginRequest through
 * CookieTextRequest, parses a UserResponse and posts each outcome to MailLoginHandler, which calls
 * the listener on the looper thread. The Q/T session pair may be passed in and is read back from
 * the response headers, or from the response body when those headers are missing.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class MailLoginManager {
    final SessionCallback listener;
    final MailLoginHandler handler;
    private Map<String, String> params;
    private final AddAccountController serverConfig;
    private final Context context;

    public MailLoginManager(Context context, AddAccountController addAccountController,
                            Looper looper, SessionCallback sessionCallbackListener) {
        this.context = context;
        this.serverConfig = addAccountController;
        // The handler is created before the listener null check, so a null listener throws after
        // this instance has already been partly set up.
        this.handler = new MailLoginHandler(this, looper);
        this.listener = sessionCallbackListener;
        if (this.listener == null) {
            throw new NullPointerException("listener is Null!");
        }
    }

    public final void login(String email, String pwd, String q,
                            String t, boolean saveLogin, String authHost) {
        // email must be non-null, since it is trimmed before any check; an email that is only
        // whitespace becomes empty and is rejected below.
        email = email.trim();
        if (!NetworkUtils2.isNetworkAvailable(this.context)) {
            // Messages here carry no obj, so the handler reports a null error message for them.
            handler.obtainMessage(1, 10001, 20100).sendToTarget();
        } else if (TextUtils.isEmpty(email)
                || TextUtils.isEmpty(pwd)
                || TextUtils.isEmpty(authHost)) {
            handler.obtainMessage(1, 10002, 20015).sendToTarget();
        } else if ((null == q || "".equals(q)) && null != t && !t.equals("")) {
            handler.obtainMessage(1, 20016, 0).sendToTarget();
        } else if (SupportCheck.isSupported()) {
            new Thread(
                    new MailLoginRunnable(this, email, pwd, q,
                            t, saveLogin, authHost)).start();
        } else if (this.listener != null) {
            handler.obtainMessage(1, 10002, 20012).sendToTarget();
        }
    }

    /**
     * Blocks on network I/O, so it must run off the looper thread. Any exception propagates to
     * MailLoginRunnable, which reports it.
     */
    final void doLogin(String username, String password,
                       String q, String t,
                       boolean saveLogin, String authHost)
            throws UnsupportedEncodingException, RequestException {
        CredentialPair credentialPair = null;
        // Credentials are attached only when both Q and T are non-empty; otherwise the request
        // carries none.
        if (!(TextUtils.isEmpty(q) || TextUtils.isEmpty(t))) {
            credentialPair = new CredentialPair(q, t);
        }

        RequestSpec request = new LoginRequest(this.context, this.serverConfig,
                credentialPair, username, password, saveLogin, authHost);
        CookieTextRequest textRequest = new CookieTextRequest(this.context,
                request);
        String responseText = textRequest.readText();
        if (TextUtils.isEmpty(responseText)) {
            handler.obtainMessage(1, 10002, 20001, null).sendToTarget();
            return;
        }

        UserResponse userResponse = new UserResponse();
        if (!userResponse.parse(responseText)) {
            handler.obtainMessage(1, 10002, 20001, null).sendToTarget();
            return;
        }
        // errno 5010 maps to what 11 (onStart), 5011 to what 12 (onFinish), and 20000 or 20005 to
        // what 13 with errDetail, which the handler casts to a JSONObject. Any other nonzero errno
        // becomes what 1 with the UserResponse as payload.
        if (userResponse.errno == 5010) {
            handler.obtainMessage(11).sendToTarget();
        } else if (userResponse.errno == 5011) {
            handler.obtainMessage(12).sendToTarget();
        } else
            if (userResponse.errno == 20000 || userResponse.errno == 20005) {
            handler.obtainMessage(13,userResponse.errDetail).sendToTarget();
        } else if (userResponse.errno != 0) {
            handler.obtainMessage(1, 10000, userResponse.errno,
                    userResponse).sendToTarget();
        } else {
            String q2;
            String t2;
            if (userResponse.user == null) {
                handler.obtainMessage(1, 10002, 20001, null).sendToTarget();
                return;
            }
            // The response headers are kept in a field; a null header map ends the login with
            // 10002/20002.
            this.params = textRequest.getHeaders();
            if (this.params == null) {
                handler.obtainMessage(1, 10002, 20002, null).sendToTarget();
                return;
            }
            if (this.params == null
                    || !this.params.containsKey("Q")) {
                q2 = "";
            } else {
                q2 = this.params.get("Q");
            }
            if (this.params == null
                    || !this.params.containsKey("T")) {
                t2 = "";
            } else {
                t2 = this.params.get("T");
            }
            // Header values override the Q/T in the body. When either header is missing, the
            // body's q and t must both be non-empty, and they are then used unchanged.
            if (TextUtils.isEmpty(q2) || TextUtils.isEmpty(t2)) {
                String loginQ = userResponse.user.q;
                String loginT = userResponse.user.t;
                if (TextUtils.isEmpty(loginQ) || TextUtils.isEmpty(loginT)) {
                    handler.obtainMessage(1, 10002, 20002, null).sendToTarget();
                    return;
                }
            } else {
                userResponse.user.q = q2;
                userResponse.user.t = t2;
            }
            notifyLoginSuccess(username , userResponse);
        }
    }

    /**
     * The first parameter is the username passed from doLogin and becomes the token's appId.
     * user.secMobile must be non-null, because its number is read unconditionally.
     */
    private final void notifyLoginSuccess(String params , UserResponse loginResponse) {
        TokenInfo token = new TokenInfo();
        token.appId = params;
        token.qid = loginResponse.user.qid;
        token.username = loginResponse.user.username;
        token.loginEmail = loginResponse.user.loginEmail;
        token.q = loginResponse.user.q;
        token.t = loginResponse.user.t;
        token.nickname = loginResponse.user.nickname;
        token.avatarFlag = loginResponse.user.headFlag != 0;
        token.avatarUrl = loginResponse.user.headPic;
        token.pwdMeta = loginResponse.user.pwdMeta;
        token.secMobile = loginResponse.user.secMobile.number;
        token.serverTag = loginResponse.user.serverTag;
        token.extraJson = loginResponse.user.json;
        handler.obtainMessage(0, token).sendToTarget();
    }
}
