/*
 * Handles the exit confirmation dialog buttons. The negative button only closes the dialog. The
 * positive button closes it, releases the menu dialog manager, applies the notification setting
 * and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.activity.MainActivity;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    public ExitDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // -2 and -1 are the values of DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE. Any
        // other button does nothing.
        switch (i) {
            case -2:
                dialogInterface.dismiss();
                return;
            case -1:
                dialogInterface.dismiss();
                MenuDialogManager.getInstance(this.activity).release();
                MainActivity.applyNotificationSetting(this.activity, true);
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
