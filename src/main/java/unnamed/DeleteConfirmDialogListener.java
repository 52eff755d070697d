/*
 * Acts on the answer to the delete-confirmation dialog. The positive button deletes the selected
 * messages and updates the list state, and the negative button only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.activity.MessageActivity;

public class DeleteConfirmDialogListener implements DialogInterface.OnClickListener {
    final MessageActivity activity;

    public DeleteConfirmDialogListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE; other codes are
            // ignored.
            case -1:
                dialog.dismiss();
                // These are read before deleteSelected, which changes the selection they describe.
                boolean wasAllSelected = activity.adapter.isAllSelected();
                long count = activity.adapter.getSelectedCount();
                activity.adapter.deleteSelected();
                ToastUtil.show(activity, "消息删除成功！", 0);
                activity.updateSelectAllState();
                MessageActivity.triggerToggleEditMode(activity);
                // pendingCount is the row offset MessageLoadTask pages from, so it drops by the
                // deleted count; e.g. 20 loaded with 3 deleted gives 17.
                activity.pendingCount = (int) (activity.pendingCount - count);
                if (wasAllSelected || activity.adapter.getCount() <= 0) {
                    activity.messageList.setPullLoadEnable(true);
                    MessageActivity.triggerLoadMessages(activity);
                }
                break;
            case -2:
                dialog.dismiss();
                break;
        }
    }
}
