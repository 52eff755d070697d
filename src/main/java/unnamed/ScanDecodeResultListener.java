/*
 * Handles a live camera decode: it first detaches itself from the scan view, so no further result
 * arrives until a listener is set again, then passes the result to the activity with source 2.
 */
package unnamed;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;
import com.qihoo.freewifi.barcode.BarcodeScanView;

public class ScanDecodeResultListener implements OnScanResultListener {
	final BarcodeScanActivity activity;

	public ScanDecodeResultListener(BarcodeScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScanResult(BarcodeScanView view, DecodeResult result) {
		view.setOnDecodeResultListener(null);
		BarcodeScanActivity.handleDecodeResult(this.activity, 2,
				result);
	}
}
