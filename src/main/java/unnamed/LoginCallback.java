package unnamed;

/**
 * Result of the SDK login started by WebActivity (AccountWebActivity.startSdkLogin):
 * the login token "rd" (may be empty), or a failure (needRelogin = the stored login is no longer valid).
 */
public interface LoginCallback extends SdkLoginCallback {

    @Override
    void onSuccess(String rd);

    @Override
    void onFailure(boolean needRelogin, String message);
}
