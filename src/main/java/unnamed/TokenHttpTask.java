/*
 * Handles the response of a token request and posts the outcome to LoginDispatcher's
 * ResultHandler. Errors are mapped exactly as in LoginHttpTask: errno 5010 becomes what 11, 5011
 * becomes what 12, and anything else becomes what 1 with category 10000. On success it parses a
 * ConsumeStringResponse and posts its data as what 2, which ResultHandler passes to
 * TokenListener.onToken.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

class TokenHttpTask extends CookieRequestBase {
    final String requestUrl;
    final LoginDispatcher owner;

    TokenHttpTask(LoginDispatcher acMgr, Context ctx, RequestSpec request, String str) {
        super(ctx, request);
        this.owner = acMgr;
        this.requestUrl = str;
    }

    @Override
    protected void onSuccess(String response) {
        ConsumeStringResponse dd = new ConsumeStringResponse();
        if (!dd.parse(response) || dd.errno != 0) {
            if (this.requestUrl != null && dd.errno == 5010) {
                this.owner.handler.obtainMessage(11).sendToTarget();
            } else if (this.requestUrl == null || dd.errno != 5011) {
                int errNo = 0;
                if (this.requestUrl != null) {
                    errNo = dd.errno;
                }
                // For example, with a null requestUrl and server errno 1020, the posted message
                // carries code 0 and an empty string, because both the code and the text require a
                // requestUrl.
                String errMsg = (this.requestUrl == null || TextUtils.isEmpty(dd.errMsg)) ? "" : dd.errMsg;
                this.owner.handler.obtainMessage(1, 10000, errNo, errMsg).sendToTarget();
            } else {
                this.owner.handler.obtainMessage(12, 10000, dd.errno, dd.errMsg).sendToTarget();
            }
        } else {
            this.owner.handler.obtainMessage(2, dd.data).sendToTarget();
        }
    }

    @Override
    public void onError(int errNo) {
        this.owner.handler.obtainMessage(1, 10001, errNo, null).sendToTarget();
    }
}
