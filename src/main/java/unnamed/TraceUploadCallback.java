/*
 * Finishes a trace report started by StatisticsTraceTask. Both outcomes clear
 * UploadManager.running, and only success removes stored events.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

class TraceUploadCallback implements ApiCallback {

	final StatisticsTraceTask task;
	final ArrayList traceList;
	TraceUploadCallback(StatisticsTraceTask atask, ArrayList alist) {
		task = atask;
		traceList = alist;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		int topId = 0;
		// Finds the largest id in the batch, skipping null items. Ids 4, 9 and 7 give 9, and an
		// empty batch gives 0.
		Iterator it = traceList.iterator();
		while (it.hasNext()) {
			CollectItem o = (CollectItem) it.next();
			if (o != null && o.getId() > topId) {
				topId = o.getId();
			}
		}
		CallerLog.debug("StatisticsUtil",
				"WiFiTooltrace onSuccess : " + topId);
		StatsStore.deleteEventsUpTo(UploadManager.appContext, topId);
		UploadManager.running.set(false);
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		CallerLog.debug("StatisticsUtil",
				"WiFiTooltrace onError : " + errorCode);
		UploadManager.running.set(false);
	}
	
}
