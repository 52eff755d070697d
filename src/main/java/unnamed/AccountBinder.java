package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.Arrays;

/**
 * The binder other 360 apps get from the shared accounts service
 * (IQihooAccountManager, see AccountManagerStub): it serves the accounts kept by
 * AccountManager. listAccounts = getAccounts(caller), updateAccount = updateAccount(account, caller),
 * verifyAccount / isAccountValid = the account is kept, requestData / submitRequest = the
 * account's user data (cmd = key, param = value).
 */
public class AccountBinder extends AccountManagerStub {

    private final Context context;
    private AccountManager manager;

    public AccountBinder(Context context, AccountManager manager) {
        this.context = context;
        this.manager = manager;
    }

    /** The service stops: no more calls are served. */
    public synchronized void release() {
        manager = null;
    }

    private synchronized AccountManager manager() {
        return manager;
    }

    @Override
    public void registerCallback(String caller, AmResponse resp) {
    }

    @Override
    public Account[] listAccounts(String caller, AmResponse resp) {
        AccountManager m = manager();
        return m == null ? new Account[0] : m.getAccounts(caller);
    }

    @Override
    public void startAction(Bundle bundle, String caller, AmResponse resp) {
    }

    @Override
    public boolean verifyAccount(Account account, String caller, AmResponse resp) {
        return isAccountValid(account, caller, resp);
    }

    @Override
    public boolean isAccountValid(Account account, String caller, AmResponse resp) {
        AccountManager m = manager();
        return m != null && account != null && Arrays.asList(m.getAccounts(caller)).contains(account);
    }

    @Override
    public void updateAccount(Account account, String caller, AmResponse resp) {
        AccountManager m = manager();
        if (m != null) {
            m.updateAccount(account, caller);
        }
    }

    @Override
    public String requestData(Account account, String cmd, String param, AmResponse resp) {
        AccountManager m = manager();
        return m == null ? null : m.getUserData(account, cmd);
    }

    @Override
    public void submitRequest(Account account, String cmd, String param, String caller, AmResponse resp) {
        AccountManager m = manager();
        if (m != null) {
            m.setUserData(account, cmd, param);
        }
    }
}
