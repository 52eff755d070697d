/*
 * Handles a delete tap in MessageActivity by showing a dialog that asks whether to delete the
 * selected messages. The deletion itself runs only in the activity's confirm listener.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MessageActivity;

public class DeleteClickListener implements View.OnClickListener {
    final MessageActivity activity;

    public DeleteClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String message = "您确认要删除已选消息吗？";
        DialogHelper.showDeleteDialog(activity, message, MessageActivity.getDeleteConfirmListener(activity));
    }
}
