/*
 * Handles the result of the re-login started by AccountManager2.sendSmsCode. It copies the avatar
 * URL and flag from the returned token info into the stored account, then calls the listener.
 * Errors and plain string results are ignored, so the listener is not called for them.
 */
package unnamed;

class BindMobileCallback implements StringCallback {
    final AccountManager2 accountManager;
    final BindCompleteListener callback;

    BindMobileCallback(AccountManager2 acctMgr,
                       BindCompleteListener cb) {
        accountManager = acctMgr;
        callback = cb;
    }

    @Override
    public void onTokenInfo(TokenInfo tokenInfo) {
        Account latestUser = tokenInfo.toAccountInfo();
        if (latestUser != null) {
            accountManager.updateAvatar(latestUser.getAvatarUrl(), latestUser.getAvatarFlag());
        }
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onError(int flag, int errno, String message) {

    }

    @Override
    public void onSuccess(String str) {

    }
}
