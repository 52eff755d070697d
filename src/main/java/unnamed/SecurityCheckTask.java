/*
 * Runs five security steps in a fixed order on a worker thread, and each step ORs risk bits into
 * the CheckResult it shares with NetCheckManager. Steps report progress through reportProgress,
 * which only logs it. When the loop ends, the outcome code goes into result.result and the
 * listener is notified; a cancelled run reports CANCEL through onCancelled instead.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

class SecurityCheckTask extends AsyncTask<Void, Integer, Integer> {
	static final String TAG_TASK = "NBNetCheckSecurityTask";

	WifiNetwork wifi;
	Context context;
	private CheckResult result;
	private CheckListener listener;
	
	private ArrayList<SecurityCheckItem> checkItems = new ArrayList<SecurityCheckItem>();
	public SecurityCheckTask(Context context, WifiNetwork wifi, CheckListener listener, CheckResult result) {
		this.context = context;
		this.wifi = wifi;
		this.listener = listener;
		this.result = result;
		// Order matters: a step that fails ends the run, so the steps after it never execute.
		checkItems.add(new DnsCheckTask(this, result));
		checkItems.add(new ArpCheckTask(this, result));
		checkItems.add(new FakeApCheckTask(this, result));
		checkItems.add(new PhishingCheckTask(this, result));
		checkItems.add(new EncryptionCheckTask(this, result));
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		// These checks run again after each step; the interrupt check covers cancel(true), which
		// interrupts the worker thread.
		if (isCancelled() || Thread.currentThread().isInterrupted()) {
			return CheckResult.CANCEL;
		}
		for(SecurityCheckItem item : checkItems) {
			item.runCheck();
			if(!item.passed || isCancelled() || Thread.currentThread().isInterrupted()) {
				return CheckResult.CANCEL;
			}
		}
		// CHECKING (0) here means every step finished; risks are read from flags, not from this
		// code.
		return CheckResult.CHECKING;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		if (!isCancelled()) {
			CallerLog.debug(TAG_TASK, TAG_TASK + " onPostExecute: " + (result == CheckResult.CHECKING ? "ok" : "failed"));
			reportStatus(result);
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		CallerLog.debug(TAG_TASK, TAG_TASK + " onProgressUpdate: " + typeName(values[0]));
	}

	// lets the check items, which are not subclasses of AsyncTask, publish progress
	void reportProgress(Integer... values) {
		publishProgress(values);
	}
	
	/**
	 * Stores the code in result.result, while state keeps whatever NetCheckManager set before.
	 */
	public void reportStatus(int status) {
		result.result = status;
		if(listener != null) {
			listener.onCheckFinished(result);
		}
	}
	
	@Override
	protected void onCancelled() {
		CallerLog.debug(TAG_TASK, "CheckSecurityTask onCancelled: ");
		reportStatus(CheckResult.CANCEL);
	}

	
	/**
	 * Maps a single progress bit to a log label; the default type 0 from TimedCheckTask gives
	 * "null".
	 */
	private String typeName(int flag) {
		switch(flag) {
		case CheckResult.DNS_BIT:
			return "DNS";
		case CheckResult.ARP_BIT:
			return "ARP";
		case CheckResult.FAKE_AP_BIT:
			return "FAKE";
		case CheckResult.PHISHING_BIT:
			return "FISH";
		case CheckResult.ENCRYPTION_BIT:
			return "ENCRYPTION";
		default:
			return "null";
		}
	}
}
