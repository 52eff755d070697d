package unnamed;

import android.os.AsyncTask;

import com.evtatix.net.HttpNetClient;

/**
 * Runs when the CMCC access point is associated and the operator login is
 * still to be done: if the Internet is already reachable (a session that is
 * still alive) the timing is restored and the login reported done; otherwise
 * the portal login starts.
 */
public class CheckConnectTask extends AsyncTask<Void, Void, Boolean> {

    final ChinaMobileConnectStrategy strategy;

    public CheckConnectTask(ChinaMobileConnectStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            return Boolean.valueOf(new HttpNetClient().isNetworkAvailable());
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }

    @Override
    protected void onPostExecute(Boolean online) {
        strategy.checkRunning.set(false);
        if (online != null && online.booleanValue() && strategy.connectInfo != null) {
            strategy.restoreTiming();
            strategy.postResult(3, 3015, "", true);
        } else {
            strategy.startLogin();
        }
    }

    @Override
    protected void onCancelled() {
        strategy.checkRunning.set(false);
    }
}
