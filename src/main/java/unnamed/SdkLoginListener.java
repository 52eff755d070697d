package unnamed;

/**
 * Login result of the account SDK for AccountWebActivity: takes the "rd" value
 * out of the token and passes it (or the error) to the {@link SdkLoginCallback}.
 */
public class SdkLoginListener implements StringCallback {

    private final StringCallback adapter;

    public SdkLoginListener(SdkLoginCallback callback) {
        this.adapter = new AccountWebResponseAdapter(callback);
    }

    @Override
    public void onError(int errno, int statusCode, String errmsg) {
        adapter.onError(errno, statusCode, errmsg);
    }

    @Override
    public void onSuccess(String message) {
        adapter.onSuccess(message);
    }

    @Override
    public void onTokenInfo(TokenInfo tokenInfo) {
        adapter.onTokenInfo(tokenInfo);
    }
}
