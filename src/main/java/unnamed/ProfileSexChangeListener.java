/*
 * Stores the sex chosen in the dialog's radio group, 1 for the man button and 2 for the female
 * button. It then passes the dialog's current value to its listener, if one is set, and closes the
 * dialog.
 */
package unnamed;

import android.widget.RadioGroup;

import com.qihoo.freewifi.fragment.ProfileSexDialog;
import com.qihoo.wifistore.R;

public class ProfileSexChangeListener implements RadioGroup.OnCheckedChangeListener {

    final ProfileSexDialog dialog;

    public ProfileSexChangeListener(ProfileSexDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // An id matching neither button leaves the stored value unchanged, but the listener is
        // still called and the dialog still closes.
        int radioButtonId = radioGroup.getCheckedRadioButtonId();
        if (radioButtonId == R.id.radioMan) {
            ProfileSexDialog.applySex(dialog, 1);
        } else if (radioButtonId == R.id.radioFemale) {
            ProfileSexDialog.applySex(dialog, 2);
        }
        if (ProfileSexDialog.getSexListener(dialog) != null) {
            ProfileSexDialog.getSexListener(dialog).onSexSelected(ProfileSexDialog.getSex(dialog));
        }
        dialog.dismiss();
    }
}
