/*
 * Handles the refresh started by verifyAccount. Server errors 2006 and 2008 log the user out, and
 * a successful refresh is broadcast as an account change.
 */
package unnamed;

class AccountVerifyListener implements AccountRefreshListener {
    final AccountManager2 accountManager;

    AccountVerifyListener(AccountManager2 acctMgr) {
        accountManager = acctMgr;
    }

    @Override
    public void onError(int errno, String message) {
        // Every other error code is ignored, which keeps the current login.
        if (errno == 2008 || errno == 2006) {
            accountManager.refreshAccountState();
        }
    }

    @Override
    public void onAccountReady(AccountInfo accountInfo, Object extra) {
        if (accountInfo != null) {
            accountManager.notifyAccountUpdate(accountInfo);
        }
    }
}
