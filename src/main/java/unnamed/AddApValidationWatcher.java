/*
 * Enables or disables the add-network dialog's button -1 after edits, starting from the text of
 * the field this watcher is attached to. If that text is blank once all whitespace is stripped,
 * the button is disabled outright. Otherwise the rule depends on the dialog's security type. Type
 * 0 needs only the edited text, type 1 a non-blank SSID and password, and type 2 a non-blank SSID
 * and a trimmed password of at least 8 characters.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qihoo.freewifi.fragment.AddAccessPointDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddApValidationWatcher implements TextWatcher {
    final AddAccessPointDialog dialog;

    public AddApValidationWatcher(AddAccessPointDialog dialog) {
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
        // The pattern strips every whitespace run, so "  \t " becomes empty while " a b " becomes
        // "ab".
        final Matcher blankSpaceMatcher = Pattern.compile("\\s*|\t|\r|\n").matcher(s.toString());
        if (!TextUtils.isEmpty(blankSpaceMatcher.replaceAll(""))) {
            if (AddAccessPointDialog.getSecurityType(this.dialog) == 0) {
                // The edited text is non-blank on this path, so this always evaluates to enabled.
                AddAccessPointDialog.getCustomDialog(this.dialog).setButtonEnabled(-1, (s == null || s.toString().length() <= 0) ? false : true);
            } else if (AddAccessPointDialog.getSecurityType(this.dialog) == 1) {
                if (AddAccessPointDialog.getSsidEdit(this.dialog).getText().toString().trim().length() <= 0
                        || AddAccessPointDialog.getPasswordEdit(this.dialog).getText().toString().trim().length() <= 0) {
                    AddAccessPointDialog.getCustomDialog(this.dialog).setButtonEnabled(-1, false);
                } else {
                    AddAccessPointDialog.getCustomDialog(this.dialog).setButtonEnabled(-1, true);
                }
            } else if (AddAccessPointDialog.getSecurityType(this.dialog) == 2) {
                // Unlike AddApLengthWatcher, this trims the password, so "  abcdefg " counts as 7
                // characters and keeps the button disabled.
                if (AddAccessPointDialog.getSsidEdit(this.dialog).getText().toString().trim().length() <= 0
                        || AddAccessPointDialog.getPasswordEdit(this.dialog).getText().toString().trim().length() < 8) {
                    AddAccessPointDialog.getCustomDialog(this.dialog).setButtonEnabled(-1, false);
                } else {
                    AddAccessPointDialog.getCustomDialog(this.dialog).setButtonEnabled(-1, true);
                }
            }
        } else {
            // Blank edited text disables the button for every security type, even when the other
            // field would pass.
            AddAccessPointDialog.getCustomDialog(this.dialog).setButtonEnabled(-1, false);
        }
    }
}
