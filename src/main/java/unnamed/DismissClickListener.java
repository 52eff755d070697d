/*
 * Dialog button handler that dismisses the dialog when the positive button is pressed and does
 * nothing for any other button.
 */
package unnamed;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final PreferenceManager reference ;
    DismissClickListener(PreferenceManager manager0){reference = manager0 ;}
   
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                break;

            default:
                break;
        }
    }
};
