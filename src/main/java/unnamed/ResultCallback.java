/*
 * Callback that receives an integer result code and a message string.
 */
package unnamed;

public interface ResultCallback {
	
	public void onResult(int result, String msg);
	
}
