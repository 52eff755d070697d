/*
 * Turns cancelling a dialog into a failed section-1 result with detail 3018, posted through the
 * owning strategy's postResult.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final ChinaMobileConnectStrategy owner;
    CancelDialogListener(ChinaMobileConnectStrategy owner) {
        this.owner = owner;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        owner.postResult(1, 3018, "",
                false);
    }
}
