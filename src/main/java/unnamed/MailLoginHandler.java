/*
 * Runs on the looper given by MailLoginManager and turns its messages into SessionCallback calls.
 * what 0 carries a TokenInfo, 1 an error result, 11 and 12 the start and finish signals, and 13
 * account info read from a JSONObject. Any other what value is ignored.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

@SuppressLint({"HandlerLeak"})
class MailLoginHandler extends Handler {
    final MailLoginManager owner;

    MailLoginHandler(MailLoginManager acMgr, Looper looper) {
        super(looper);
        this.owner = acMgr;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.owner.listener.onTokenInfo((TokenInfo) message.obj);
                break;
            case 1:
                // An ErrorResponse payload supplies both the message and the detail; otherwise obj
                // is cast to String, and messages posted without obj yield a null message and null
                // detail.
                if (message.obj instanceof ErrorResponse) {
                    ErrorResponse errResp = (ErrorResponse) message.obj;
                    this.owner.listener.onResult(message.arg1, message.arg2,
                            errResp.errMsg, errResp.errDetail);
                    break;
                } else {
                    this.owner.listener.onResult(message.arg1, message.arg2,
                            (String) message.obj, null);
                    break;
                }
            case 11:
                this.owner.listener.onStart();
                break;
            case 12:
                this.owner.listener.onFinish();
                break;
            case 13:
                // what 13 requires a JSONObject payload; optString returns an empty string for a
                // missing loginEmail or mailHostUrl instead of failing.
                JSONObject jSONObject = (JSONObject) message.obj;
                this.owner.listener.onAccountInfo(jSONObject.optString("loginEmail"), jSONObject.optString("mailHostUrl"));
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
