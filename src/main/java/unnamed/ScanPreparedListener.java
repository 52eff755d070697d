/*
 * Runs when the scan view is prepared: it installs the activity's decode result listener, then
 * starts scanning at once if the fold view is already unfolded. Otherwise it attaches the
 * activity's unfold progress listener and unfolds the view first.
 */
package unnamed;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;
import com.qihoo.freewifi.barcode.BarcodeScanView;

public class ScanPreparedListener implements OnScanFinishListener {
	final BarcodeScanActivity activity;

	public ScanPreparedListener(BarcodeScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScanFinish(BarcodeScanView view) {
		Logger.debug("BarcodeScanActivity", "onPrepared");
		view.setOnDecodeResultListener(BarcodeScanActivity.getDecodeResultListener(this.activity));
		if (BarcodeScanActivity.getFoldView(this.activity).getState() == FoldState.UNFOLDED) {
			BarcodeScanActivity.startScan(this.activity);
		} else {
			BarcodeScanActivity.getFoldView(this.activity).setOnUnfoldProgressListener(
					BarcodeScanActivity.getUnfoldProgressListener(this.activity));
			BarcodeScanActivity.getFoldView(this.activity).unfold();
		}
	}
}
