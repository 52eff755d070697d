/*
 * Reports the result of an operation on a WifiNetwork as success or failure.
 */
package unnamed;

public interface StatusCallback {
    void onSuccess(WifiNetwork wifiNetwork);
    void onFailure(WifiNetwork wifiNetwork);
}
