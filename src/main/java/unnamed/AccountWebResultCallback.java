/*
 * Delivers a token lookup's rd value, or an error flagged server-side or not.
 */
package unnamed;

public interface AccountWebResultCallback {
    void onResult(String rd);

    void onError(boolean isServerError, String message);
}
