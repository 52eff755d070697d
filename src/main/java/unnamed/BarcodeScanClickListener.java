/*
 * Handles clicks on the scan screen's title bar: the right button opens a system image picker so a
 * barcode can be read from a saved picture, and the back button forwards to onBackPressed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;
import com.qihoo.wifistore.R;

public class BarcodeScanClickListener implements View.OnClickListener {
	final BarcodeScanActivity activity;

	public BarcodeScanClickListener(BarcodeScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_right_button:
			// The picker is offered only while the fold view is unfolded; any exception is
			// swallowed, so the click then simply does nothing.
			try {
				if (BarcodeScanActivity.getFoldView(this.activity).getState() == FoldState.UNFOLDED) {
					Intent intent = new Intent("android.intent.action.GET_CONTENT");
					intent.setType("image/*");
					this.activity.startActivityForResult(intent, 0);
				}
			} catch (Exception e) {
				;
			}
			break;
		case R.id.back:
			this.activity.onBackPressed();
			break;

		default:
			break;
		}
	}
}
