/*
 * Handler, bound to the looper of the thread that constructs it, for the scan activity: message 3
 * carries the result of decoding a picked image, posted by ImageDecodeHandler, and message 4 ends
 * a scan that ran too long.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;
import com.qihoo.wifistore.R;

public class BarcodeScanHandler extends Handler {
	final BarcodeScanActivity activity;

	public BarcodeScanHandler(BarcodeScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			// Decoding is over either way, so the loading dialog is hidden and auto-prepare is
			// turned back on before the outcome is checked.
			BarcodeScanActivity.getLoadingDialog(this.activity).hide();
			BarcodeScanActivity.getScanView(this.activity).setAutoPrepareMode(true);
			Object localObject = (DecodeResult) msg.obj;
			// Null means ImageDecodeHandler found no code with either decoder type; the user gets
			// a hint and live scanning restarts.
			if (localObject == null) {
				HintManager.getInstance().setGravity(17, 0, 0);
				HintManager.getInstance().showResId(this.activity,
						R.string.barcode_file_scan_failed_hint);
				BarcodeScanActivity.getScanView(this.activity).restartScan();
			} else {
				// Source 1 marks a file decode; ScanDecodeResultListener passes 2 for live camera
				// results.
				BarcodeScanActivity.handleDecodeResult(this.activity, 1, (DecodeResult) localObject);
			}
			break;
		case 4:
			HintManager.getInstance().showResId(this.activity,
					R.string.scan_time_too_long);
			this.activity.finish();
		}
	}
}
