package unnamed;

/**
 * Connect strategy bound to one access point; getAccessPoint returns the network it was built
 * with.
 */
public interface ConnectableAccessPoint{

    public boolean isAutoConnect();

    public boolean isNeedPassword();

    public boolean isSupportAutoRetry();

    public boolean isNeedDisconnect();

    public void connect();

    public String getPassword();

    public boolean isRetryable();
    //是否正在连接
    public boolean isConnecting();

    public void onFinish();

    /**
     * Get the AP used to construct this instance
     * @return AP object
     */
    public WifiNetwork getAccessPoint();

}
