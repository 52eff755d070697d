package unnamed;

/**
 * Result of the SDK login started by WebActivity (AccountWebActivity.startSdkLogin):
 * the login token "rd" (may be empty), or a failure (needRelogin = the stored login is no longer valid).
 */
public interface LoginCallback extends AccountWebResultCallback {

    void onSuccess(String rd);

    void onFailure(boolean needRelogin, String message);

    @Override
    default void onResult(String rd) {
        onSuccess(rd);
    }

    @Override
    default void onError(boolean needRelogin, String message) {
        onFailure(needRelogin, message);
    }
}
