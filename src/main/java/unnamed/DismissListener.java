/*
 * Button listener for the message dialog ShowDialogTask opens: the positive button dismisses the
 * dialog, and every other button does nothing here.
 */
package unnamed;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

    final ShowDialogTask showDialogTask;

    DismissListener(ShowDialogTask task) {
        this.showDialogTask = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

}
