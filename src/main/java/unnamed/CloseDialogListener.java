package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** The "activation failed" dialog: OK retries the activation, close ends the login. */
public class CloseDialogListener implements DialogInterface.OnClickListener {

    private final FwAddAccountsRetryDialogListener retry;

    public CloseDialogListener(Activity activity) {
        this.retry = new FwAddAccountsRetryDialogListener(activity);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        retry.onClick(dialog, which);
    }
}
