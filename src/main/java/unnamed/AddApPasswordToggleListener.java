/*
 * Shows or hides the add-network dialog's password as its checkbox changes, then moves the cursor
 * to the end of the text.
 */
package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

import com.qihoo.freewifi.fragment.AddAccessPointDialog;

public class AddApPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
	final AddAccessPointDialog dialog;

	public AddApPasswordToggleListener(AddAccessPointDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		// Unchecked masks the characters with PasswordTransformationMethod. Checked switches to
		// HideReturnsTransformationMethod, which shows the characters as typed.
		if (!isChecked) {
			AddAccessPointDialog.getPasswordEdit(this.dialog).setTransformationMethod(
					PasswordTransformationMethod.getInstance());
		} else {
			AddAccessPointDialog.getPasswordEdit(this.dialog).setTransformationMethod(
					HideReturnsTransformationMethod.getInstance());
		}

		// The cursor is placed after the last character so typing resumes at the end. This is
		// skipped when the field is empty.
		if (AddAccessPointDialog.getPasswordEdit(this.dialog).getText().length() > 0) {
			AddAccessPointDialog.getPasswordEdit(this.dialog).setSelection(
					AddAccessPointDialog.getPasswordEdit(this.dialog).getText().length());
		}
	}
}
