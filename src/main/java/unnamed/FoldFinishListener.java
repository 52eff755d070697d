/*
 * When the fold animation ends, shows the scan result if shouldShowResult allows it, then finishes
 * the activity in every case.
 */
package unnamed;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;

public class FoldFinishListener implements FoldFinishCallback {
	final BarcodeScanActivity activity;

	public FoldFinishListener(BarcodeScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFoldFinish() {
		Logger.debug("BarcodeScanActivity", "onFoldFinish");
		if ((BarcodeScanActivity.shouldShowResult(this.activity))) {
			BarcodeScanActivity.showResult(this.activity);
		}
		this.activity.finish();
	}
}
