package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** Dialogs shown by the operator connect strategies (built by DialogHelper). */
public class DialogUtil {

    /** The "open mobile data?" prompt for the given SSID, with a close button in the corner. */
    public static CustomDialog showDialogWithCloseButton(Context context, String message,
            DialogInterface.OnClickListener onClickListener, View.OnClickListener closeListener) {
        return DialogHelper.showDialogWithCloseButton(context, message, onClickListener, closeListener);
    }
}
