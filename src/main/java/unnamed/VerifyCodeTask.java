/*
 * Parses the nickname-change response as an ErrorResponse. errno 0 posts what 0 with the parsed
 * object, and anything else posts what 1 with category 10000 plus the errno and any non-empty
 * server message. Transport errors post what 1 with category 10001.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

class VerifyCodeTask extends CookieRequestBase {
    final VerifyCodeManager owner;

    VerifyCodeTask(VerifyCodeManager acMgr, Context ctx, RequestSpec request) {
        super(ctx, request);
        owner = acMgr;
    }

    @Override
    protected void onSuccess(String response) {
        String msg = null;
        ErrorResponse dh = new ErrorResponse();
        if (!dh.parse(response) || dh.errno != 0) {
            // When parsing fails, the posted code is whatever errno the ErrorResponse holds after
            // the failed parse, and the message stays null unless one was set.
            int errNo = 0;
            if (dh != null) {
                errNo = dh.errno;
            }
            if (dh != null && !TextUtils.isEmpty(dh.errMsg)) {
                msg = dh.errMsg;
            }
            owner.handler.obtainMessage(1, 10000, errNo, msg).sendToTarget();
        } else {
            owner.handler.obtainMessage(0, dh).sendToTarget();
        }
    }

    @Override
    public void onError(int errNo) {
        owner.handler.obtainMessage(1, 10001, errNo, null).sendToTarget();
    }
}
