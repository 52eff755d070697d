/*
 * Click listener that cancels the dialog held in DialogHelper's static field.
 */
package unnamed;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	@Override
	public void onClick(View view) {
		DialogHelper.dialog.cancel();
	}
}
