/*
 * Handles a two-button dialog for the owner: positive calls ConfigManager.openExchange and posts a
 * failed section-1 result with detail 3018, and negative dismisses the dialog and restarts the
 * confirm task.
 */
package unnamed;

import android.content.DialogInterface;

class ConnectCancelListener implements DialogInterface.OnClickListener {
    final ChinaMobileConnectStrategy owner;
    ConnectCancelListener(ChinaMobileConnectStrategy owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Because this is cancel, any cancel listener on the dialog runs before
                // openExchange is called.
                dialog.cancel();
                ConfigManager.getInstance().openExchange(owner.context);
                owner.postResult(1,
                        3018, "", false);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                owner.startConfirmTask();
                break;
        }
    }
}
