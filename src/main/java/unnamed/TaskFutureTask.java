package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/** The future of a {@link BackgroundTask}: hands the result over when the work did not post it itself. */
class TaskFutureTask<Params, Progress, Result> extends FutureTask<Result> {

    final BackgroundTask<Params, Progress, Result> task;

    TaskFutureTask(BackgroundTask<Params, Progress, Result> task, TaskWorker<Params, Result> worker) {
        super(worker);
        this.task = task;
    }

    @Override
    protected void done() {
        try {
            BackgroundTask.callFinishIfNotCancelled(task, get());
        } catch (InterruptedException e) {
            CallerLog.warn("BackgroundTask", "interrupted: " + e);
        } catch (ExecutionException e) {
            throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            BackgroundTask.callFinishIfNotCancelled(task, null);
        }
    }
}
