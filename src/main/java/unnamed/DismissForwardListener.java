/*
 * Turns each dismissal into an onClick call with BUTTON_NEUTRAL on the wrapped listener. The call
 * passes DialogHelper's current dialog rather than the dismissed one.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissForwardListener implements DialogInterface.OnDismissListener {
    final DialogInterface.OnClickListener listener;

    DismissForwardListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    	listener.onClick(DialogHelper.dialog, DialogInterface.BUTTON_NEUTRAL);
    }
}
