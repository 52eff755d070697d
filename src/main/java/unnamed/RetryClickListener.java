/*
 * Handles the buttons of the dialog built by ShowRetryDialogRunnable: positive dismisses it and
 * asks the owner to turn mobile data on, and negative posts a failed section-1 result with detail
 * 3007 before dismissing.
 */
package unnamed;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final ShowRetryDialogRunnable parent;

    RetryClickListener(ShowRetryDialogRunnable parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                parent.owner.openMobileData();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                parent.owner.postResult(1,
                        3007, "", false);
                dialog.dismiss();
                break;
        }
    }
}
