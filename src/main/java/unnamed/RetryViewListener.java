/*
 * View click handler for the dialog from ShowRetryDialogRunnable: it dismisses the owner's stored
 * dialog and posts a failed section-1 result with detail 3007.
 */
package unnamed;

import android.view.View;

class RetryViewListener implements View.OnClickListener {
    final ShowRetryDialogRunnable parent;

    RetryViewListener(ShowRetryDialogRunnable parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(View view) {
        parent.owner.dialog.dismiss();
        parent.owner.postResult(1,
                3007, "", false);
    }
}
