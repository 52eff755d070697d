package unnamed;

/**
 * Result of the SDK login of AccountWebActivity: the login "rd" token, or an error.
 * Same contract as {@link AccountWebResultCallback}.
 */
public interface SdkLoginCallback extends AccountWebResultCallback {
}
