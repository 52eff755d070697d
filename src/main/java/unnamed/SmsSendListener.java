package unnamed;

/** State of the connection to the shared 360 account (SSO) store. */
public interface SmsSendListener {

    /** connected: the shared accounts can be read and saved */
    void onSendStart();

    /** the connection was lost: connect again */
    void onSendRetry();

    /** the store cannot be used */
    void onSendError(int errno);
}
