/*
 * Reports a batch of collected trace items on the AsyncTask background thread. It hands the first
 * list to AsyncApiHelper.reportTrace with a TraceUploadCallback and returns at once, leaving the
 * result to that callback.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;

class StatisticsTraceTask extends AsyncTask<ArrayList<CollectItem>, Void, Void> {
	final UploadManager owner;
	StatisticsTraceTask(UploadManager mgr) {
		owner = mgr;
	}

	@Override
	protected Void doInBackground(ArrayList<CollectItem>... params) {
		CallerLog.errorToLogcat("StatisticsUtil", "WiFiToolTraceTask : doInBackground");
		if (params == null || params.length == 0) {
			return null;
		}
		ArrayList<CollectItem> wifitoollist = params[0];
		CallerLog.errorToLogcat("StatisticsUtil",
				"WiFiToolTraceTask : doInBackground call AsyncApiHelper.WiFiTooltrace");
		AsyncApiHelper.reportTrace(wifitoollist,
				new TraceUploadCallback(this, wifitoollist));
		return null;
	}

}
