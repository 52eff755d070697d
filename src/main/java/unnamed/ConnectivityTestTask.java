/*
 * Runs the HTTP connectivity probe on a worker thread, then feeds its code back into the manager's
 * request and retry loop on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

class ConnectivityTestTask extends AsyncTask<Void, Void, Integer> {
	final NetCheckManager owner;

	ConnectivityTestTask(NetCheckManager owner) {
		this.owner = owner;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return NetCheckManager.checkNetStatus();
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		CallerLog.debug(NetCheckManager.TAG, "connectivity test " + (result == 0 ? "ok" : "failed"));
		// 0 means online, so the Wi-Fi info request is sent again at once; 1 or 2 is reported and
		// retried after 3 s.
		if(result == 0) {
			owner.tryGetWifiInfo();
		} else if(result == 2 || result == 1) {
			owner.setStatus(result);
			owner.scheduleRetry();
		}
		owner.connectivityTask = null;
	}
	
	@Override
	protected void onCancelled() {
		CallerLog.debug(NetCheckManager.TAG, "connectivity test cancelled");
		// -10 is CheckResult.CANCEL; the listener hears it even when stop() caused the cancel.
		owner.setStatus(-10);
		owner.connectivityTask = null;
	}
}
