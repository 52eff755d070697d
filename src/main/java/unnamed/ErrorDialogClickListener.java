/*
 * Button listener for the scan error dialog that dismisses it through the activity held by its
 * BarcodeScanErrorListener; dismissing keeps the stored dialog, so the next error can reuse it.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {
	final BarcodeScanErrorListener owner;

	ErrorDialogClickListener(BarcodeScanErrorListener paramBarcodeScanErrorListener) {
		this.owner = paramBarcodeScanErrorListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		BarcodeScanActivity.getErrorDialog(this.owner.activity).dismiss();
	}
}
