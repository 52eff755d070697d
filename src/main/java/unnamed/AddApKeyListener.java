/*
 * Lets the Back key close the add-network dialog's security-type popup instead of the dialog
 * itself.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.qihoo.freewifi.fragment.AddAccessPointDialog;

public class AddApKeyListener implements DialogInterface.OnKeyListener {
	final AddAccessPointDialog dialog;

	public AddApKeyListener(AddAccessPointDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		// This returns false, leaving Back to its default handling, unless the popup exists and is
		// showing. In that case the popup is dismissed and returning true consumes the key.
		if (keyCode != KeyEvent.KEYCODE_BACK
				|| AddAccessPointDialog.getSecurityPopup(this.dialog) == null
				|| !AddAccessPointDialog.getSecurityPopup(this.dialog).isShowing())
			return false;

		AddAccessPointDialog.getSecurityPopup(this.dialog).dismiss();
		return true;
	}

}
