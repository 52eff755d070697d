package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CancelKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (DialogHelper.dialog.cancelListener != null) {
                // cancel() tells the listener once, however many key events come
                dialog.cancel();
            }
        }
        return false;
    }
}
