/*
 * A long press switches edit mode, then toggles the pressed message as a tap would, with the same
 * one-down position shift. Returning true consumes the press, so no ordinary item click follows.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.freewifi.activity.MessageActivity;

public class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageActivity activity;

    public MessageItemLongClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        activity.adapter.setSelectedIndex(position - 1);
        MessageActivity.triggerToggleEditMode(activity);
        activity.adapter.onItemClick();
        activity.updateSelectAllState();
        return true;
    }
}
