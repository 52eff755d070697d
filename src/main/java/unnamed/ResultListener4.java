/*
 * Callback that receives one result object, as GroupDataTask delivers its loaded TaskPage or null.
 */
package unnamed;

public interface ResultListener4 {
	void onResult(Object params);
}
