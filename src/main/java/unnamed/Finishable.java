/*
 * Interface for anything that can be asked to finish.
 */
package unnamed;

public interface Finishable {
	void finish();
}
