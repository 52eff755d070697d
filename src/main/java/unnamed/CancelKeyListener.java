package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CancelKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (DialogHelper.dialog.cancelListener != null) {
                DialogHelper.dialog.cancelListener.onCancel(DialogHelper.dialog);
            }
        }
        return false;
    }
}
