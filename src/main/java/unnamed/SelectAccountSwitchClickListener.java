/*
 * Calls initViews on the SelectAccountActivity when the clicked view is pressed; the clicked view
 * itself is ignored.
 */
package unnamed;

import android.view.View;

import com.qihoo360.accounts.ui.a.SelectAccountActivity;

public class SelectAccountSwitchClickListener implements View.OnClickListener {
	
	final SelectAccountActivity activity;
	
	public SelectAccountSwitchClickListener(SelectAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.initViews();
	}
	
}
