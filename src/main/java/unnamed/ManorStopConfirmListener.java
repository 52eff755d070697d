/*
 * Confirms stopping a held access point. The positive button sends a cancel-hold request for the
 * item's id, with a ManorStopCallback that reloads the data or reports the error. Either button
 * closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class ManorStopConfirmListener implements android.content.DialogInterface.OnClickListener {
  final MyWifiManorAdapter adapter;
  final ApItem item;

  ManorStopConfirmListener(MyWifiManorAdapter adapter, ApItem item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        // The dialog is dismissed right after the request is sent, without waiting for the
        // asynchronous result.
        AsyncApiHelper.cancelHold(item.id, new ManorStopCallback(this));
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
