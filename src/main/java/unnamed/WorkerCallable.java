/*
 * Runs the task's background work on a pool thread. It marks the task invoked, sets thread
 * priority 10, and posts the result of doInBackground to the main thread.
 */
package unnamed;

class WorkerCallable extends TaskWorker {
    final BackgroundTask task;

    WorkerCallable(BackgroundTask task) {
        this.task = task;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        this.task.taskInvoked.set(true);
        android.os.Process.setThreadPriority(10);
        return this.task.postResult(this.task.doInBackground(this.params));
    }
}
