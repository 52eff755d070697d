/*
 * Click listener that sends a view click to the text scan result activity's back handling.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.barcode.TextScanResultActivity;

public class BackClickListener2 implements android.view.View.OnClickListener {
	final TextScanResultActivity activity;

	public BackClickListener2(TextScanResultActivity textScanResultActivity) {
		this.activity = textScanResultActivity;
	}

	public void onClick(View view) {
		this.activity.onBackPressed();
	}
}
