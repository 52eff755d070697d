/*
 * Shows the mobile-data dialog for the strategy's access point and wires its buttons, view click
 * and cancel to three listeners. The dialog is stored on the strategy so DialogConfirmListener can
 * dismiss it later.
 */
package unnamed;

import android.content.Context;

class ShowDialogRunnable implements Runnable {

    final WepConnectStrategy strategy;
    final Context context;

    ShowDialogRunnable(WepConnectStrategy strategy, Context context) {
        this.strategy = strategy;
        this.context = context;
    }
    @Override
    public void run() {
        strategy.dialog = DialogUtil.showDialogWithCloseButton(context,
                strategy.accessPoint.getSsid(),
                new DialogClickListener(this),
                new DialogConfirmListener(this));
        strategy.dialog.setOnCancelListener(new DialogCancelListener2(this));
    }
}
