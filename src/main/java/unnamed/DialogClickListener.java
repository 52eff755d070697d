/*
 * Handles the buttons of the mobile-data dialog shown by ShowDialogRunnable: positive dismisses it
 * and has the strategy turn mobile data on, and negative posts a failed section-1 result with
 * detail 3007.
 */
package unnamed;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
    final ShowDialogRunnable parent;
    DialogClickListener(ShowDialogRunnable parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                parent.strategy.openMobileData();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                parent.strategy.postResult(1, 3007, "",
                        false);
                // dismiss does not fire the cancel listener, so only this one result is posted.
                dialog.dismiss();
                break;
        }
    }
}
