package unnamed;

import android.os.AsyncTask;

/** Logs the China Mobile card session out (ChinaMobileConnectStrategy.disconnect) off the main thread. */
class ChinaMobileDisconnectTask extends AsyncTask<Void, Object, Long> {
    final ChinaMobileConnectStrategy strategy;

    ChinaMobileDisconnectTask(ChinaMobileConnectStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    protected Long doInBackground(Void... params) {
        strategy.logout();
        return null;
    }
}
