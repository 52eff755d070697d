/*
 * Dialog click handler that dismisses the dialog for any button and, only for the positive button,
 * opens the add-account flow from the fragment's main activity.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qihoo.freewifi.fragment.OptionCheckAccessPointFragment;

public class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final OptionCheckAccessPointFragment fragment;

    public LoginDialogClickListener(OptionCheckAccessPointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AccountManager2.getInstance().openAddAccount((Context) OptionCheckAccessPointFragment.getMainActivity(fragment));
        }
    }
}
