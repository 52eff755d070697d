/*
 * Posts a failed section-1 result with detail 3018 to the owning strategy when the dialog it is
 * attached to is cancelled.
 */
package unnamed;

import android.content.DialogInterface;

class DialogCancelTrigger implements DialogInterface.OnCancelListener {
    final ChinaMobileConnectStrategy owner;
    DialogCancelTrigger(ChinaMobileConnectStrategy owner) {
        this.owner = owner;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        owner.postResult(1, 3018, "",
                false);
    }
}
