/*
 * Runs the heartbeat lookup off the main thread. doInBackground always returns null because the
 * result arrives through HeartbeatCallback instead.
 */
package unnamed;

import android.os.AsyncTask;

class HeartbeatTask extends AsyncTask<String, Void, Long> {
    final WepConnectStrategy strategy;
    HeartbeatTask(WepConnectStrategy strategy) {
        this.strategy = strategy;
    }
    @Override
    protected Long doInBackground(String... nones) {
        ApiHelper2.getTidByM2(1, new HeartbeatCallback(this));
        return null;
    }
}
