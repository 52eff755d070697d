/*
 * Click listener that makes any view it is attached to act as a back button by forwarding the
 * click to the result activity's onBackPressed.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.barcode.BarCodeScanResultActivity;

public class BarCodeBackListener implements View.OnClickListener {
	final BarCodeScanResultActivity activity;

	public BarCodeBackListener(BarCodeScanResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.onBackPressed();
	}

}
