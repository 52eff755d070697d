/*
 * Changes the user's nickname. verifyCode trims the nickname and checks the network, an empty
 * nickname and SupportCheck, in that order. It then runs a VerifyCodeTask carrying a
 * ModifyNickNameRequest built from q, t and the nickname, and results return through
 * VerifyCodeHandler on the looper thread.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

public class VerifyCodeManager {
    final SimpleCallback listener;
    final VerifyCodeHandler handler;
    private final AddAccountController serverConfig;
    private final Context context;

    public VerifyCodeManager(Context context, AddAccountController addAccountController
            , Looper looper, SimpleCallback DeleteBindTokenListener) {
        this.context = context;
        this.serverConfig = addAccountController;
        this.handler = new VerifyCodeHandler(this, looper);
        this.listener = DeleteBindTokenListener;
    }

    public final void verifyCode(String q, String t , String nickname) {
        // nickname must be non-null; a nickname of only whitespace trims to empty and is rejected
        // with 10002/20015. q and t are passed on without checks.
        nickname = nickname.trim();
        if (!NetworkUtils2.isNetworkAvailable(this.context)) {
            handler.obtainMessage(1, 10001, 20100).sendToTarget();
        } else if (TextUtils.isEmpty(nickname)) {
            handler.obtainMessage(1, 10002, 20015).sendToTarget();
        } else if (SupportCheck.isSupported()) {
            RequestSpec request = new ModifyNickNameRequest(this.context, this.serverConfig,
                    q, t, nickname);
            new VerifyCodeTask(this, this.context, request).execute(new Void[0]);
        } else {
            handler.obtainMessage(1, 10002, 20012).sendToTarget();
        }
    }
}
