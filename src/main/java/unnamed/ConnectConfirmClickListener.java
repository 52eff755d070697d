/*
 * Handles the buttons of the confirmation dialog that ConnectConfirmRunnable shows. The positive
 * button dismisses the dialog and connects to the runnable's access point through its manager. The
 * negative button only dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class ConnectConfirmClickListener implements DialogInterface.OnClickListener
{
    final ConnectConfirmRunnable parent;

    ConnectConfirmClickListener(ConnectConfirmRunnable parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Any other button value falls through to default and leaves the dialog open.
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE: {
            dialog.dismiss();
            this.parent.connection.connectDirect(this.parent.accessPoint);
            break;
        }

        case DialogInterface.BUTTON_NEGATIVE: {
            dialog.dismiss();
            break;
        }

        default:
            break;
        }
    }

}
