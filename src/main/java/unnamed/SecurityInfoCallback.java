/*
 * Handles the reply to AccountManager2.fetchSecurityInfo. The returned string is saved as the
 * account's secure mobile and passed to the listener. A null value still goes to onSuccess but is
 * not saved. A generic error reaches the listener through onFailure with the server message.
 */
package unnamed;

class SecurityInfoCallback implements GenericResponseCallback {
    final AccountManager2 accountManager;
    final SecurityInfoListener callback;

    SecurityInfoCallback(AccountManager2 acctMgr,
                         SecurityInfoListener cb) {
        accountManager = acctMgr;
        callback = cb;
    }

    @Override
    public void onGenericSuccess(GenericResponse resp) {
        String secMobile = resp.getStringValue();
        if (secMobile != null) {
            accountManager.updateSecMobile(secMobile);
        }
        if (callback != null) {
            callback.onSuccess(secMobile);
        }
    }

    @Override
    public void onGenericResult(int flag, int errno, String message, GenericResponse resp) {
        if (callback != null) {
            callback.onFailure(message);
        }
    }
}
