/*
 * Animates a fetching label: each message sets the fetching text, shows the next dots string and
 * schedules another message 500 ms later through the activity's dots handler, so once started the
 * loop repeats on its own.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.barcode.BarCodeScanResultActivity;
import com.qihoo.wifistore.R;

public class FetchingDotsHandler extends Handler {
	final BarCodeScanResultActivity activity;
	String[] dots = { ".", "..", "..." };
	int dotIndex = 0;

	public FetchingDotsHandler(BarCodeScanResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		BarCodeScanResultActivity.getFetchingTextView(this.activity).setText(
				this.activity.getString(R.string.fetching_data));
		BarCodeScanResultActivity.getDotsTextView(this.activity).setText(dots[dotIndex]);
		BarCodeScanResultActivity.getDotsHandler(this.activity).sendEmptyMessageDelayed(0,
				500L);
		dotIndex += 1;
		// The index wraps after "...", so the label cycles through ".", "..", "..." and back to
		// "." every half second.
		if (dotIndex >= dots.length) {
			dotIndex = 0;
		}
	}
}
