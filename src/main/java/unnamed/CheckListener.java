/*
 * Callback that receives the manager's own mutable CheckResult, not a copy, whenever a status or a
 * final outcome is reported.
 */
package unnamed;

public interface CheckListener {
	void onCheckFinished(CheckResult result);
}
