/*
 * Receives the login, logout, message and account-change events that AccountManager2 broadcasts to
 * its registered listeners.
 */
package unnamed;

public interface AccountListener2 {
    public abstract void onAccountLogin(AccountInfo accountInfo, boolean newLogin);

    public abstract void onAccountLogout();

    public abstract void onAccountMessage(String str);

    public abstract void onAccountChanged(AccountInfo accountInfo);
}
