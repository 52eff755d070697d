/*
 * Adapts StringCallback events to an AccountWebResultCallback, doing nothing when the listener is
 * null.
 */
package unnamed;

public final class AccountWebResponseAdapter implements StringCallback {
    final AccountWebResultCallback listener;

    public AccountWebResponseAdapter(AccountWebResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onTokenInfo(TokenInfo tokenInfo) {
        if (tokenInfo != null) {
            // If extraJson lacks rd or getString throws, rd stays empty and the listener still
            // receives that empty string; a null tokenInfo sends nothing.
            String rd = "";
            try {
                rd = tokenInfo.extraJson.getString("rd");
            } catch (Exception e) {
            }
            if (listener != null) {
                listener.onResult(rd);
            }
        }
    }

    @Override
    public void onError(int errno, int statusCode, String errmsg) {
        if (listener != null) {
            listener.onError(false, errmsg);
        }
    }

    /**
     * onSuccess is forwarded as a server-side error (isServerError true) with its message, while
     * onError above is forwarded as a non-server error.
     */
    @Override
    public void onSuccess(String errmsg) {
        if (listener != null) {
            listener.onError(true, errmsg);
        }
    }
}
