package unnamed;

import android.app.Dialog;

/** Told when an account-page dialog (e.g. a LoadingDialog) goes away before its work is done. */
public interface DialogCallback {
    void onDismiss(Dialog dialog);
}
