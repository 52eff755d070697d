package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Buttons of the "free time running out" dialog shown while taking the operator card:
 * go on takes the card again, the other button ends the confirm step.
 */
class TakeCardDialogListener implements DialogInterface.OnClickListener {

    final ChinaMobileConnectStrategy strategy;

    TakeCardDialogListener(ChinaMobileConnectStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == AlertDialog.BUTTON_POSITIVE) {
            strategy.startConfirmTask();
        } else {
            strategy.postResult(1, -1, "", false);
        }
    }
}
