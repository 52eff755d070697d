package unnamed;

/**
 * A thread that can be stopped by method call.
 * 
 */
public class StoppableThread extends Thread {

	private volatile boolean stopped = false;

	/**
	 * Constructs one named thread.
	 * 
	 * @param threadName
	 *            the thread name.
	 */
	public StoppableThread(String threadName) {
		super(threadName);
	}

	/**
	 * Marks this thread as stopped, interrupts it and calls onStop(). Does
	 * nothing if the thread was already stopped. Use stopAndWait() to also
	 * wait for the thread to end.
	 */
	public void requestStop() {
		if (!stopped) {
			stopped = true;

			// The interrupt ends sleep, wait and join; onStop() is for blocking calls an interrupt
			// does not end.
			this.interrupt();
			onStop();
		}
	}

	/**
	 * You can override this method in order to stop any blocking operation to
	 * end the thread immediately.
	 */
	protected void onStop() {

	}

	/**
	 * Stops this thread and waits for the thread to terminate.
	 */
	public void stopAndWait() {
		requestStop();
		joinUninterruptibly();
	}

	/**
	 * Whether this thread is stopped.
	 * 
	 * @return true if the thread is stopped.
	 */
	public boolean isStopped() {
		return stopped;
	}

	/**
	 * Wait for the thread to end, even if it is interrupted for any reason.
	 */
	public void joinUninterruptibly() {
		// Starts true so join() runs at least once; an interrupt restarts the wait and is not
		// passed on to the caller.
		boolean interrupted = true;
		while (interrupted) {
			interrupted = false;
			try {
				join();
			} catch (InterruptedException e) {
				interrupted = true;
			}
		}

	}
}
