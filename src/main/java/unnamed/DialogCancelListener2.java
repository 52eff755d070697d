/*
 * Reports a cancelled mobile-data dialog from ShowDialogRunnable as a failed section-1 result with
 * detail 3007 on that runnable's strategy.
 */
package unnamed;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnCancelListener {
    final ShowDialogRunnable parent;
    DialogCancelListener2(ShowDialogRunnable parent) {
        this.parent = parent;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        parent.strategy.postResult(1,
                3007, "",
                false);
    }
}
