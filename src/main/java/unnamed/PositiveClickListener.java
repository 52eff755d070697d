/*
 * Forwards a plain view click to a dialog button listener as BUTTON_POSITIVE, passing
 * DialogHelper's current dialog. The dialog stays open unless the listener closes it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener {
    final DialogInterface.OnClickListener listener;

    PositiveClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(DialogHelper.dialog, AlertDialog.BUTTON_POSITIVE);
    }
}
