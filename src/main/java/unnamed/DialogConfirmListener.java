/*
 * View click handler for the mobile-data dialog: it dismisses the dialog and posts a failed
 * section-1 result with detail 3007.
 */
package unnamed;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener {
    final ShowDialogRunnable parent;
    DialogConfirmListener(ShowDialogRunnable parent) {
        this.parent = parent;
    }
    @Override
    public void onClick(View view) {
        parent.strategy.dialog.dismiss();
        parent.strategy.postResult(1, 3007, "", false);
    }
}
