package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

/** The registration "working" dialog of {@link RegisterDownSmsView} was closed (back or time-out): stop waiting. */
public class PhoneRegisterCallback implements DialogCallback {
    final RegisterDownSmsView view;

    public PhoneRegisterCallback(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override
    public void onDismiss(Dialog dialog) {
        dialog.dismiss();
        RegisterDownSmsView.setRegistering(view, false);
    }
}
