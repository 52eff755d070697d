/*
 * Single-method callback run after a fold or unfold animation has finished.
 */
package unnamed;

public interface FoldCallback {
	
	void onFinished();

}
