/*
 * Called once BindMobileCallback has finished applying the token info returned by the re-login.
 */
package unnamed;

public interface BindCompleteListener {
    void onComplete();
}
