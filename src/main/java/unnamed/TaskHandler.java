/*
 * Runs on the main looper and routes TaskMessage objects to their task. Message code 1 passes the
 * first data item to finish, code 2 passes all items to onProgressUpdate, and other codes are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TaskHandler extends Handler {
    public TaskHandler(Looper looper) {
        super(looper);
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        TaskMessage<?> result = (TaskMessage<?>) msg.obj;
        switch (msg.what) {
            case 1:
                result.task.finish(result.data[0]);
                return;
            case 2:
                result.task.onProgressUpdate(result.data);
                return;
            default:
                return;
        }
    }
}
