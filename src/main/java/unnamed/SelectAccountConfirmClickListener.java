/*
 * Calls initData on the SelectAccountActivity when the clicked view is pressed; the clicked view
 * itself is ignored.
 */
package unnamed;

import android.view.View;

import com.qihoo360.accounts.ui.a.SelectAccountActivity;

public class SelectAccountConfirmClickListener implements View.OnClickListener {
	
	final SelectAccountActivity activity;
	
	public SelectAccountConfirmClickListener(SelectAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.initData();
	}
	
}
