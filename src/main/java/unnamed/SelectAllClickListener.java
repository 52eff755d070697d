/*
 * Switches between selecting and clearing all messages, then enables the delete button only when
 * every message ends up selected.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MessageActivity;

public class SelectAllClickListener implements View.OnClickListener {
    final MessageActivity activity;

    public SelectAllClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If all are selected the click clears them all; otherwise it selects them all.
        activity.adapter.selectAll(!activity.adapter.isAllSelected());
        activity.updateSelectAllState();
        if (activity.adapter.isAllSelected())
            activity.deleteButton.setEnabled(true);
        else
            activity.deleteButton.setEnabled(false);
    }
}
