/*
 * Handles the two buttons of a confirmation dialog: positive dismisses it and asks the owner to
 * disconnect, and negative cancels it.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmQuitListener implements DialogInterface.OnClickListener {
    final ChinaMobileConnectStrategy owner;
    ConfirmQuitListener(ChinaMobileConnectStrategy owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                owner.disconnect();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // This uses cancel rather than dismiss, so any cancel listener set on the dialog
                // also runs.
                dialog.cancel();
                break;
        }
    }
}
