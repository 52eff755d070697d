/*
 * Handles the update dialog's buttons. The positive button (-1) toasts, dismisses and downloads
 * the checker's stored update info; the negative button (-2) only dismisses; other values are
 * ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

class UpdateDialogClickListener
  implements DialogInterface.OnClickListener
{
  final UpdateChecker checker;

  UpdateDialogClickListener(UpdateChecker checker)
  {
    this.checker = checker;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    switch (which)
    {
    default:
      return;
    case -1:
      Toast.makeText(this.checker.context, "开始下载", Toast.LENGTH_SHORT).show();
      dialog.dismiss();
      this.checker.downloadUpdate(this.checker.updateInfo);
      return;
    case -2:
    }
    dialog.dismiss();
  }
}
