/*
 * Reacts to scanner errors by logging every code and, for codes 1 and 2 only, showing one shared
 * error dialog.
 */
package unnamed;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;
import com.qihoo.freewifi.barcode.BarcodeScanView;

public class BarcodeScanErrorListener implements OnScanErrorListener {
	final BarcodeScanActivity activity;

	public BarcodeScanErrorListener(BarcodeScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScanError(BarcodeScanView view, int errorCode) {
		Logger.debug("BarcodeScanActivity", "onError:" + errorCode);
		if ((errorCode == 1) || (errorCode == 2)) {
			// The dialog is built once and stored on the activity, so repeated errors reuse it
			// instead of stacking new dialogs; its button uses ErrorDialogClickListener, which
			// dismisses it.
			if (BarcodeScanActivity.getErrorDialog(this.activity) == null) {
				BarcodeScanActivity.setErrorDialog(this.activity, DialogHelper
						.showPlainDialog(this.activity,
								new ErrorDialogClickListener(this)));
			}
			BarcodeScanActivity.getErrorDialog(this.activity).show();
		}
	}
}
