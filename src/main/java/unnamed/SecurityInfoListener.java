/*
 * Receives the secure mobile fetched by fetchSecurityInfo, which may be null, or a failure
 * message.
 */
package unnamed;

public interface SecurityInfoListener {
    public abstract void onSuccess(String mobile);

    public abstract void onFailure(String reason);
}
