/*
 * Forwards a plain view click to a dialog button listener as BUTTON_NEGATIVE, passing
 * DialogHelper's current dialog. It does not close the dialog itself.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;

    NegativeClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(DialogHelper.dialog, AlertDialog.BUTTON_NEGATIVE);
    }
}
