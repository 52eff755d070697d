// Stand-in for the ChinaNet (China Telecom) Wi-Fi authentication SDK's listener type; not the real SDK.
package unnamed;

/** Callbacks of the ChinaNet login SDK ({@link ChinaNetSdk}); the defaults do nothing. */
public abstract class SdkListener {

    /** login progress state */
    public void onConnectStateChange(int code) {
    }

    /** logged in: phone number and IP address of the session */
    public void onConnectSuccess(String phone, String ip) {
    }

    /** login failed */
    public void onConnectFail(int errorCode, String phone, String msg) {
    }

    /** result of the logout */
    public void onDisconnectResult(boolean success) {
    }

    /** a verification code was received */
    public void onCodeReceived(int code) {
    }
}
