/*
 * Base step that only sleeps briefly and reports progress under getCheckType(), which subclasses
 * override to choose their bit.
 */
package unnamed;

public abstract class TimedCheckTask extends SecurityCheckItem{
	final SecurityCheckTask task;
	
	public TimedCheckTask(SecurityCheckTask task) {
		super(task);
		this.task = task;
	}

	@Override
	public void runCheck() {
		try {
			Thread.sleep(5);
			passed = true;
		} catch (InterruptedException e) {
			// Catching the exception clears the thread's interrupt flag, so passed=false is the
			// only sign the task loop sees.
			CallerLog.debug(SecurityCheckTask.TAG_TASK, "hoo!!! interrupted: " + getCheckType());
			passed = false;
		} 
		task.reportProgress(getCheckType());
	}

	public int getCheckType() {
		return 0;
	}
	
}
