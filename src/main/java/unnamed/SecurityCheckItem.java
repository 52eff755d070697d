/*
 * Base for one security step; the task loop reads passed after runCheck, and false aborts the run.
 */
package unnamed;

public abstract class SecurityCheckItem {
	final SecurityCheckTask task;
	CheckResult result;
	boolean passed;

	public SecurityCheckItem(SecurityCheckTask task) {
		this.task = task;
	}
	
	public abstract void runCheck();
}
