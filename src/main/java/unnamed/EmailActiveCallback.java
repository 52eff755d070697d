package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.ui.v.RegisterEmailActiveView;

/** The "sending activation e-mail" dialog of {@link RegisterEmailActiveView} was closed: stop waiting. */
public class EmailActiveCallback implements DialogCallback {
    final RegisterEmailActiveView view;

    public EmailActiveCallback(RegisterEmailActiveView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        dialog.dismiss();
        RegisterEmailActiveView.setActivating(view, false);
    }
}
