package unnamed;

import android.content.DialogInterface;

/** Buttons of the China Mobile "go offline" dialog: OK disconnects (logs out), the other button closes the dialog. */
public class OfflineDialogListener implements DialogInterface.OnClickListener {
    final ChinaMobileConnectStrategy strategy;

    public OfflineDialogListener(ChinaMobileConnectStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                strategy.disconnect();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                break;
            default:
                break;
        }
    }
}
