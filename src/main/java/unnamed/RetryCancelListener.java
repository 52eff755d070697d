/*
 * When the dialog built by ShowRetryDialogRunnable is cancelled, it dismisses the dialog and posts
 * a failed section-1 result with detail 3007 to the owner.
 */
package unnamed;

import android.content.DialogInterface;

class RetryCancelListener implements DialogInterface.OnCancelListener {
    final ShowRetryDialogRunnable parent;

    RetryCancelListener(ShowRetryDialogRunnable parent) {
        this.parent = parent;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        parent.owner.postResult(1,
                3007, "", false);
    }
}
