/*
 * Hides the activity's loading view as soon as the scan view reports that scanning has started, so
 * it no longer covers the preview.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;
import com.qihoo.freewifi.barcode.BarcodeScanView;

public class ScanHideLoadingListener implements OnScanStartListener {
	final BarcodeScanActivity activity;

	public ScanHideLoadingListener(BarcodeScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScanStart(BarcodeScanView view) {
		BarcodeScanActivity.getLoadingView(this.activity).setVisibility(View.GONE);
	}
}
