/*
 * Handles the buttons of a confirmation dialog shown from the detail fragment: confirming starts
 * the blacklist task and closes the screen, and declining only dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.fragment.AccessPointDetailFragment;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {

  final AccessPointDetailFragment fragment;

  public ConfirmDialogListener(AccessPointDetailFragment accessPointDetailFragment) {
    this.fragment = accessPointDetailFragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Other button values, such as the neutral one, match no case and leave the dialog open.
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        dialog.dismiss();
        AddToBlacklistTask.create(fragment).execute();
        fragment.getActivity().finish();
        break;
      case DialogInterface.BUTTON_NEGATIVE:
        dialog.dismiss();
        break;
    }
  }

}
