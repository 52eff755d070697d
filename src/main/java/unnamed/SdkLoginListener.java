package unnamed;

/**
 * Login result of the account SDK for AccountWebActivity: takes the "rd" value out
 * of the token and passes it (or the failure) to the {@link SdkLoginCallback}.
 */
public class SdkLoginListener implements StringCallback {

    private final SdkLoginCallback callback;

    public SdkLoginListener(SdkLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onTokenInfo(TokenInfo tokenInfo) {
        if (tokenInfo == null) {
            return;
        }
        String rd = "";
        try {
            if (tokenInfo.extraJson != null) {
                rd = tokenInfo.extraJson.getString("rd");
            }
        } catch (Exception e) {
        }
        if (callback != null) {
            callback.onSuccess(rd);
        }
    }

    /** the request failed (network or client error) */
    @Override
    public void onError(int errno, int statusCode, String errmsg) {
        if (callback != null) {
            callback.onFailure(false, errmsg);
        }
    }

    /** the server refused the stored login: the user has to log in again */
    @Override
    public void onSuccess(String errmsg) {
        if (callback != null) {
            callback.onFailure(true, errmsg);
        }
    }
}
