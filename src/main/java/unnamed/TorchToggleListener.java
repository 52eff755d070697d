/*
 * Turns the camera torch on or off to match the button's new checked state, through the activity's
 * CameraWrapper, which ignores a camera that rejects the flash mode.
 */
package unnamed;

import android.widget.CompoundButton;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;

public class TorchToggleListener implements CompoundButton.OnCheckedChangeListener {
	final BarcodeScanActivity activity;

	public TorchToggleListener(BarcodeScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton paramCompoundButton,
			boolean paramBoolean) {
		BarcodeScanActivity.getCameraWrapper(this.activity).setTorch(paramBoolean);
	}
}
