/*
 * Forwards clicks on the dialog's two buttons to its button listener, if one is set.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class ButtonClickRelay implements View.OnClickListener {

    final CustomDialog dialog;

    ButtonClickRelay(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.buttonClickListener != null) {
            // android.R.id.button1 maps to the positive button, and any other view counts as
            // negative.
            int whichButton = v.getId() == android.R.id.button1 ? Dialog.BUTTON_POSITIVE
                    : Dialog.BUTTON_NEGATIVE;
            dialog.buttonClickListener.onClick(dialog, whichButton);
        }
    }
}
