/*
 * Result listener for ApiHelper2 calls: onSuccess gets positional values, onFailure an error code
 * and message.
 */
package unnamed;

public interface Callback2 {

    void onSuccess(Object... values);

    void onFailure(int errno, String errmsg);

}
