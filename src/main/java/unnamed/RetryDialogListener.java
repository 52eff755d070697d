/*
 * Handles a two-button dialog for the owner: positive dismisses it and starts the confirm step
 * again, and negative cancels it and posts a failed section-1 result with detail 3018.
 */
package unnamed;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener {
    final ChinaMobileConnectStrategy owner;
    RetryDialogListener(ChinaMobileConnectStrategy owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface alertDialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                alertDialog.dismiss();
                owner.startConfirm();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // cancel also runs any cancel listener set on this dialog.
                alertDialog.cancel();
                owner.postResult(1,
                        3018, "", false);
                break;
        }
    }
}
