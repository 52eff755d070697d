/*
 * Click listener that dismisses its dialog; CustomDialog attaches it to the title close button.
 */
package unnamed;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {

    final CustomDialog dialog;

    DismissClickListener2(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
