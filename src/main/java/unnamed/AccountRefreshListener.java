/*
 * Receives the outcome of an account refresh: either an error code with a message, or the saved
 * AccountInfo plus any parsed extra object.
 */
package unnamed;

public interface AccountRefreshListener {
    public abstract void onError(int errCode, String errMessage);

    public abstract void onAccountReady(AccountInfo accountInfo, Object extra);
}
