/*
 * After each text change, decides whether the add-network dialog's button -1 may be enabled, based
 * on the dialog's current security type. Type 1 needs a non-blank SSID and a non-empty password.
 * Type 2 needs a non-blank SSID and a password of at least 8 characters. Any other type leaves the
 * button as it is.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.qihoo.freewifi.fragment.AddAccessPointDialog;

public class AddApLengthWatcher implements TextWatcher {
    final AddAccessPointDialog dialog;

    public AddApLengthWatcher(AddAccessPointDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the SSID is trimmed. The password length counts spaces, so a one-space password
        // passes type 1.
        if (AddAccessPointDialog.getSecurityType(this.dialog) == 1) {
            if (AddAccessPointDialog.getSsidEdit(this.dialog).getText().toString().trim().length() <= 0
                || AddAccessPointDialog.getPasswordEdit(this.dialog).length() <= 0) {
                AddAccessPointDialog.getCustomDialog(this.dialog).setButtonEnabled(-1, false);
            } else {
                AddAccessPointDialog.getCustomDialog(this.dialog).setButtonEnabled(-1, true);
            }
        } else if (AddAccessPointDialog.getSecurityType(this.dialog) == 2) {
            // For type 2, SSID "home" with a 7-character password keeps the button disabled;
            // typing the eighth character enables it.
            if (AddAccessPointDialog.getSsidEdit(this.dialog).getText().toString().trim().length() <= 0
                || AddAccessPointDialog.getPasswordEdit(this.dialog).length() < 8) {
                AddAccessPointDialog.getCustomDialog(this.dialog).setButtonEnabled(-1, false);
            } else {
                AddAccessPointDialog.getCustomDialog(this.dialog).setButtonEnabled(-1, true);
            }
        }
    }
}
