/*
 * On cancel, it only dismisses the dialog. Unlike the other cancel listeners, it posts no result
 * to the owner.
 */
package unnamed;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnCancelListener {
    final ChinaMobileConnectStrategy owner;
    DismissCancelListener(ChinaMobileConnectStrategy owner) {
        this.owner = owner;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
