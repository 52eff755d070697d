/*
 * Dialog click handler that closes the dialog for whichever button was pressed and takes no
 * further action.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.fragment.MineFragment;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    final MineFragment fragment;

    public DialogDismissListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
