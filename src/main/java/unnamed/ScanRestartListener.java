/*
 * Fold callback that starts scanning through the activity as soon as the fold transition reports
 * it has finished.
 */
package unnamed;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;

public class ScanRestartListener implements FoldCallback {
	final BarcodeScanActivity activity;

	public ScanRestartListener(BarcodeScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		BarcodeScanActivity.startScan(this.activity);
	}
}
