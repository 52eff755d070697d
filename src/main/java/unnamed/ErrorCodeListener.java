/*
 * Callback that receives an integer error code.
 */
package unnamed;

public interface ErrorCodeListener {
	void onErrorCode(int errorCode);
}
