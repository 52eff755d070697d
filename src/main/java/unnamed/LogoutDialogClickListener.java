/*
 * Dialog click handler that dismisses the dialog for any button. The positive button also
 * disconnects the current connection and then opens the add-account flow from the fragment's
 * activity.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qihoo.freewifi.fragment.OptionNeedLoginFragment;

public class LogoutDialogClickListener implements DialogInterface.OnClickListener {
    final OptionNeedLoginFragment fragment;

    public LogoutDialogClickListener(OptionNeedLoginFragment optionNeedLoginFragment) {
        this.fragment = optionNeedLoginFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (DialogInterface.BUTTON_POSITIVE == which) {
            // Disconnects first, so the account flow opens with no active connection.
            WifiConnectionManager.peekInstance().disconnect();
            AccountManager2.getInstance().openAddAccount((Context) fragment.getActivity());
        }
    }
}
