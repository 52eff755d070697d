package unnamed;

/**
 * The Interface IAccountManager.
 * 
 */
public interface IAccountManager
        extends
            android.os.IInterface {
    
    /**
     * Register callback.
     * 
     * @param caller the caller
     * @param resp the resp
     * @throws RemoteException the remote exception
     */
    public void registerCallback(java.lang.String caller, AmResponse resp)
            throws android.os.RemoteException;
    
    /**
     * List accounts.
     * 
     * @param caller the caller
     * @param resp the resp
     * @return the accounts
     * @throws RemoteException the remote exception
     */
    public Account[] listAccounts(java.lang.String caller, AmResponse resp)
            throws android.os.RemoteException;
    
    /**
     * Start action.
     * 
     * @param bundle the bundle
     * @param caller the caller
     * @param resp the resp
     * @throws RemoteException the remote exception
     */
    public void startAction(android.os.Bundle bundle, java.lang.String caller, AmResponse resp)
            throws android.os.RemoteException;
    
    /**
     * Verify account.
     * 
     * @param account the account
     * @param caller the caller
     * @param resp the resp
     * @return true, if successful
     * @throws RemoteException the remote exception
     */
    public boolean verifyAccount(Account account, java.lang.String caller, AmResponse resp)
            throws android.os.RemoteException;
    
    /**
     * Checks if is account valid.
     *
     * @param account the account
     * @param caller the caller
     * @param resp the rsp
     * @return true, if is account valid
     * @throws RemoteException the remote exception
     */
    public boolean isAccountValid(Account account, java.lang.String caller, AmResponse resp)
            throws android.os.RemoteException;
    
    /**
     * Update account.
     * 
     * @param account the account
     * @param caller the caller
     * @param resp the resp
     * @throws RemoteException the remote exception
     */
    public void updateAccount(Account account, java.lang.String caller, AmResponse resp)
            throws android.os.RemoteException;
    
    /**
     * Request data.
     * 
     * @param account the account
     * @param cmd the cmd
     * @param param the param
     * @param resp the resp
     * @return the string
     * @throws RemoteException the remote exception
     */
    public java.lang.String requestData(Account account, java.lang.String cmd,
            java.lang.String param, AmResponse resp) throws android.os.RemoteException;
    
    /**
     * Submit request.
     *
     * @param account the account
     * @param cmd the cmd
     * @param param the param
     * @param caller the caller
     * @param resp the rsp
     * @throws RemoteException the remote exception
     */
    public void submitRequest(Account account, java.lang.String cmd, java.lang.String param,
            java.lang.String caller, AmResponse resp) throws android.os.RemoteException;
}
