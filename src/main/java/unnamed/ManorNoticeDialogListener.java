/*
 * Handles the buttons of the dialog shown for a manor item whose invalid value is 1. The positive
 * and negative buttons both just dismiss the dialog, and any other button is ignored.
 */
package unnamed;

import android.content.DialogInterface;

class ManorNoticeDialogListener implements android.content.DialogInterface.OnClickListener {
  final MyWifiManorAdapter adapter;

  ManorNoticeDialogListener(MyWifiManorAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        dialog.dismiss();
        break;
      case DialogInterface.BUTTON_NEGATIVE:
        dialog.dismiss();
        break;
      default:
        break;
    }
  }
}
