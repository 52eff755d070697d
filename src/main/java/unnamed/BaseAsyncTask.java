package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * A small AsyncTask: execute() runs runInBackground() on its own handler
 * thread; progress (postProgress) and the result are handed to onProgress()
 * and onResult() on the main thread, then the thread ends.
 */
public abstract class BaseAsyncTask {

    private static final int MSG_RUN = 0;

    HandlerThread handlerThread;
    Object[] params;
    final Handler resultHandler;
    private Handler workHandler;

    public BaseAsyncTask() {
        resultHandler = new MessageHandler2(this, Looper.getMainLooper());
    }

    public final BaseAsyncTask execute(Object... params) {
        this.params = params;
        handlerThread = new HandlerThread(getClass().getSimpleName());
        handlerThread.start();
        workHandler = new MessageHandler2(this, handlerThread.getLooper());
        workHandler.sendEmptyMessage(MSG_RUN);
        return this;
    }

    /** Runs on the worker thread. */
    protected abstract Object runInBackground(Object... params);

    /** Main thread: progress values given to postProgress. */
    protected void onProgress(Object... values) {
    }

    /** Main thread: the value runInBackground returned. */
    protected void onResult(Object result) {
    }

    /** Called from the worker thread to report progress. */
    protected final void postProgress(Integer... values) {
        resultHandler.obtainMessage(2, values).sendToTarget();
    }

    Object doInBackground(Object[] params) {
        return runInBackground(params);
    }

    void onPostExecute(Object result) {
        onResult(result);
    }

    void onProgressUpdate(Object[] values) {
        onProgress(values);
    }
}
