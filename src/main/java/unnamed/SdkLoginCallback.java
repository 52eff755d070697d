package unnamed;

/**
 * Result of the SDK login of AccountWebActivity.startSdkLogin: the login "rd" token
 * (may be empty), or a failure (needRelogin = the stored login is no longer valid).
 */
public interface SdkLoginCallback {

    void onSuccess(String rd);

    void onFailure(boolean needRelogin, String message);
}
