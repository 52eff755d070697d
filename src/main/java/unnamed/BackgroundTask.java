/*
 * Runs doInBackground once on a pool thread and delivers the result on the main thread. execute
 * moves the status from PENDING to RUNNING, calls onPreExecute on the calling thread, stores the
 * params in the WorkerCallable and submits the TaskFutureTask. The worker posts its result to the
 * static TaskHandler, whose handleMessage calls finish. finish chooses onCancelled or
 * onPostExecute and marks the task FINISHED. All tasks share one static pool and one handler on
 * the main looper.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask<Params, Progress, Result> {
    private static final ThreadFactory threadFactory = new TaskThreadFactory();
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(10);
    private final FutureTask<Result> future;
    private final TaskWorker<Params, Result> worker;
    /**
     * The pool keeps 5 core threads, adds threads up to 128 only once the queue of 10 is full, and
     * lets extra threads idle for one second; the pool's default policy rejects submissions beyond
     * 128 running and 10 queued.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, workQueue, threadFactory);
    private static final TaskHandler handler = new TaskHandler(Looper.getMainLooper());
    private static volatile Executor defaultExecutor = THREAD_POOL_EXECUTOR;
    private volatile TaskStatus status = TaskStatus.PENDING;
    private final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * The worker sets this before it runs; finishIfNotCancelled posts only while it is false,
     * because a worker that has started posts its own result.
     */
    final AtomicBoolean taskInvoked = new AtomicBoolean();

    protected abstract Result doInBackground(Params... paramsArr);

    public BackgroundTask() {
        this.worker = new WorkerCallable(this);
        this.future = new TaskFutureTask(this, this.worker);
    }

    // Gives the future task access to the private result hand-off.
    static void callFinishIfNotCancelled(BackgroundTask task, Object result) {
        task.finishIfNotCancelled(result);
    }

    /**
     * Runs on the main looper through TaskHandler, so the cancelled flag is read at delivery time
     * rather than when the work ends.
     */
    final void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        this.status = TaskStatus.FINISHED;
    }

    private void finishIfNotCancelled(Result result) {
        if (!this.taskInvoked.get()) {
            postResult(result);
        }
    }

    final Result postResult(Result result) {
        TaskMessage<Result> message = new TaskMessage<>(this, result);
        handler.obtainMessage(1, message).sendToTarget();
        return result;
    }

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... progressArr) {
    }

    protected void onCancelled(Result result) {
        onCancelled();
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return this.cancelled.get();
    }

    public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(defaultExecutor, params);
    }

    public final BackgroundTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        // Only a PENDING task is started; any later call throws, so each instance executes at most
        // once.
        switch (this.status) {
            case RUNNING:
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            case FINISHED:
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            default:
                this.status = TaskStatus.RUNNING;
                onPreExecute();
                this.worker.params = params;
                exec.execute(this.future);
                return this;
        }
    }
}
