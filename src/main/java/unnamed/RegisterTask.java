package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

/**
 * Phone registration with a code sent down by SMS (360 account server):
 * {@link #requestCode} asks the server to send the code to the phone
 * ("CommonAccount.sendSmsCode"), {@link #submitCode} registers and logs in with it
 * ("CommonAccount.register", type 2). Results go to the current {@link AccountListener}:
 * onComplete() when the code was sent, onTokenInfo() after registering,
 * onError(type, code, message) otherwise (type 10001 network, 10000 server, 10002 client).
 */
public class RegisterTask {

    private final Context context;
    private final AddAccountController config;
    private AccountListener listener;
    private String phone;
    private String password;

    public RegisterTask(Context context, AddAccountController config, AccountListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    public void setListener(AccountListener listener) {
        this.listener = listener;
    }

    /** asks the server to send the registration code to the phone */
    public void requestCode(String phone, String password, boolean register) {
        this.phone = phone;
        this.password = password;
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            notifyError(10001, 20100, null);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            notifyError(10002, 20015, null);
            return;
        }
        SendSmsCodeRequest request = new SendSmsCodeRequest(context, config, phone, register ? 1 : 2);
        new SendCodeHttpTask(this, context, request).execute(new Void[0]);
    }

    /** registers the phone with the received code */
    public void submitCode(String code) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            notifyError(10001, 20100, null);
            return;
        }
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password) || TextUtils.isEmpty(code)) {
            notifyError(10002, 20015, null);
            return;
        }
        RegisterRequest request = new RegisterRequest(context, config, null);
        request.setSmsLogin(phone, password, code, "");
        new RegisterHttpTask(this, context, request).execute(new Void[0]);
    }

    void notifyError(int type, int code, String message) {
        if (listener != null) {
            listener.onError(type, code, message);
        }
    }

    void notifyCodeSent() {
        if (listener != null) {
            listener.onComplete();
        }
    }

    void notifyToken(TokenInfo token) {
        if (listener != null) {
            listener.onTokenInfo(token);
        }
    }

    /** sends the "send sms code" request */
    static class SendCodeHttpTask extends CookieRequestBase {
        final RegisterTask owner;

        SendCodeHttpTask(RegisterTask owner, Context context, RequestSpec spec) {
            super(context, spec);
            this.owner = owner;
        }

        @Override
        protected void onSuccess(String response) {
            ErrorResponse result = new ErrorResponse();
            if (result.parse(response) && result.errno == 0) {
                owner.notifyCodeSent();
            } else {
                owner.notifyError(10000, result.errno, result.errMsg);
            }
        }

        @Override
        public void onError(int errNo) {
            owner.notifyError(10001, errNo, null);
        }
    }

    /** sends the register request and builds the token from the reply */
    static class RegisterHttpTask extends CookieRequestBase {
        final RegisterTask owner;

        RegisterHttpTask(RegisterTask owner, Context context, RequestSpec spec) {
            super(context, spec);
            this.owner = owner;
        }

        @Override
        protected void onSuccess(String response) {
            ConsumeDataResponse result = new ConsumeDataResponse();
            if (!result.parse(response) || result.errno != 0) {
                owner.notifyError(10000, result.errno, result.errMsg);
                return;
            }
            Map<String, String> heads = getHeaders();
            String q = heads != null && heads.containsKey("Q") ? heads.get("Q") : "";
            String t = heads != null && heads.containsKey("T") ? heads.get("T") : "";
            if (TextUtils.isEmpty(q) || TextUtils.isEmpty(t) || result.data == null
                    || TextUtils.isEmpty(result.data.qid)) {
                owner.notifyError(10002, 20002, null);
                return;
            }
            TokenInfo token = new TokenInfo();
            token.appId = owner.phone;
            token.qid = result.data.qid;
            token.username = result.data.username;
            token.loginEmail = result.data.loginEmail;
            token.q = q;
            token.t = t;
            token.nickname = result.data.nickname;
            token.avatarFlag = result.data.headFlag != 0;
            token.avatarUrl = result.data.headPic;
            token.extraJson = result.data.json;
            owner.notifyToken(token);
        }

        @Override
        public void onError(int errNo) {
            owner.notifyError(10001, errNo, null);
        }
    }
}
