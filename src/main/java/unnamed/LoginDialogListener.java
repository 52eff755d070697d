package unnamed;

import android.content.DialogInterface;

/**
 * Buttons of the China Mobile notice dialog shown before taking a card (message 6, e.g. the
 * Shandong CMCC warning): OK goes on with the confirmation, the other button gives up (3018).
 */
public class LoginDialogListener implements DialogInterface.OnClickListener {
    final ChinaMobileConnectStrategy strategy;

    public LoginDialogListener(ChinaMobileConnectStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                strategy.startConfirm();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                break;
            default:
                break;
        }
    }
}
