/*
 * Handler on a background looper that drives a BaseAsyncTask. Message 0 runs doInBackground and
 * posts its result as message 1 to the owner's resultHandler. Message 1 calls onPostExecute and
 * quits the owner's handlerThread. Message 2 passes progress values to onProgressUpdate.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageHandler2 extends Handler {
    
    final BaseAsyncTask owner;
    
    public MessageHandler2(BaseAsyncTask owner, Looper looper) {
        super(looper);
        this.owner = owner; 
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            owner.resultHandler.obtainMessage(1,
                    owner.doInBackground(owner.params)).sendToTarget();
            break;
        case 1:
            owner.onPostExecute(msg.obj);
            // After quitting, no further messages are processed on that thread.
            owner.handlerThread.quit();
            break;
        case 2:
            owner.onProgressUpdate((Object[])msg.obj);
            break;
        }
    }
}
