/*
 * Clears the shared checking flag whenever the update dialog closes, so that a new foreground
 * check can start.
 */
package unnamed;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnDismissListener {
    final UpdateChecker updateChecker;

    UpdateDismissListener(UpdateChecker checker) {
        this.updateChecker = checker;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        UpdateChecker.isChecking = false;
    }
}
