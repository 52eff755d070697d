/*
 * Handles the response of a login request run by CookieRequestBase and posts the outcome to
 * LoginDispatcher's ResultHandler. When the response parses with errno 0, it needs non-empty Q and
 * T response headers and a qid to build a TokenInfo, sent as what 0. Otherwise errno 5010 becomes
 * what 11, 5011 becomes what 12, and any other failure becomes what 1 with category 10000.
 * Transport failures reach onError and are posted as what 1 with category 10001.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

class LoginHttpTask extends CookieRequestBase {
    final String requestUrl;
    final LoginDispatcher owner;

    LoginHttpTask(LoginDispatcher acMgr, Context ctx, RequestSpec request, String str) {
        super(ctx, request);
        this.owner = acMgr;
        this.requestUrl = str;
    }

    @Override
    protected void onSuccess(String response) {
        String errMsg = "";
        ConsumeDataResponse dh = new ConsumeDataResponse();
        if (!dh.parse(response) || dh.errno != 0) {
            // With a null requestUrl, every server failure falls through to what 1 with code 0 and
            // an empty message, because the 5010 and 5011 branches and the copied errno and
            // message all require it.
            if (this.requestUrl != null && dh.errno == 5010) {
                this.owner.handler.obtainMessage(11).sendToTarget();
            } else if (this.requestUrl == null || dh.errno != 5011) {
                int errNo = 0;
                if (this.requestUrl != null) {
                    errNo = dh.errno;
                }
                if (this.requestUrl != null && !TextUtils.isEmpty(dh.errMsg)) {
                    errMsg = dh.errMsg;
                }
                ResultHandler resultHandler = this.owner.handler;
                resultHandler.obtainMessage(1, 10000, errNo, errMsg).sendToTarget();
            } else {
                this.owner.handler.obtainMessage(12, 10000, dh.errno, dh.errMsg).sendToTarget();
            }
        } else {
            String q;
            String t;
            // The session values Q and T are taken from the response headers, and a missing header
            // counts as an empty string.
            Map<String, String> heads = getHeaders();
            if (heads != null && heads.containsKey("Q")) {
                q = heads.get("Q");
            } else {
                q = "";
            }
            if (heads != null && heads.containsKey("T")) {
                t = heads.get("T");
            } else {
                t = "";
            }
            // If either header is empty, or the data has no qid, the login fails with 10002/20002
            // even though the server reported success.
            if (TextUtils.isEmpty(q) || TextUtils.isEmpty(t)) {
                this.owner.handler.obtainMessage(1, 10002, 20002, null).sendToTarget();
            } else if (dh.data == null || TextUtils.isEmpty(dh.data.qid)) {
                this.owner.handler.obtainMessage(1, 10002, 20002, null).sendToTarget();
            } else {
                TokenInfo token = new TokenInfo();
                // requestUrl becomes the token's appId, so with a null requestUrl a successful
                // token carries a null appId.
                token.appId = this.requestUrl;
                token.qid = dh.data.qid;
                token.username = dh.data.username;
                token.loginEmail = dh.data.loginEmail;
                token.q = q;
                token.t = t;
                token.nickname = dh.data.nickname;
                // Any nonzero headFlag, not only 1, marks the account as having an avatar.
                token.avatarFlag = dh.data.headFlag != 0;
                token.avatarUrl = dh.data.headPic;
                token.extraJson = dh.data.json;
                owner.handler.obtainMessage(0, token).sendToTarget();
            }
        }
    }

    @Override
    public void onError(int errNo) {
        this.owner.handler.obtainMessage(1, 10001, errNo, null).sendToTarget();
    }
}
