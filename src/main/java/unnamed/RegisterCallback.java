/*
 * Callback for registration results: onSuccess receives BinaryData, and onError receives an int
 * stage.
 */
package unnamed;

public interface RegisterCallback {
	public void onSuccess(BinaryData headShot);
	public void onError(int stage);
}
