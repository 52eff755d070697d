/*
 * Forwards the checked radio button id to the activity's onScanModeChanged, so the activity can
 * switch scan mode whenever the selection in the group changes.
 */
package unnamed;

import android.widget.RadioGroup;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;

public class ScanModeRadioListener implements RadioGroup.OnCheckedChangeListener {
	final BarcodeScanActivity activity;

	public ScanModeRadioListener(BarcodeScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
		BarcodeScanActivity.onScanModeChanged(this.activity, paramInt);
	}
}
