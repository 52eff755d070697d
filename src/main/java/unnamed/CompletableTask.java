/*
 * run marks the task finished before calling the overridable onExecute hook, so isFinished is
 * already true while onExecute runs.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public class CompletableTask implements Runnable {
	private AtomicBoolean finished = new AtomicBoolean();

	@Override
	public void run() {
		finished.set(true);
		this.onExecute();
	}

	public void onExecute() {

	}

	public boolean isFinished() {
		return finished.get();
	}
}
