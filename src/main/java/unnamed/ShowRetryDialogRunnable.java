/*
 * Shows a dialog for the owner's access point, with RetryClickListener on its buttons and
 * RetryViewListener on the view click, then adds RetryCancelListener. The dialog is stored on the
 * owner because RetryViewListener dismisses it through that field.
 */
package unnamed;

import android.content.Context;

class ShowRetryDialogRunnable implements Runnable {
    final ChinaMobileConnectStrategy owner;

    final Context context;
    ShowRetryDialogRunnable(ChinaMobileConnectStrategy owner,
                                   Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        owner.dialog = DialogUtil.showDialogWithCloseButton(context,
                owner.accessPoint.getSsid(),
                new RetryClickListener(this),
                new RetryViewListener(this));
        owner.dialog.setOnCancelListener(new RetryCancelListener(this));
    }
}
