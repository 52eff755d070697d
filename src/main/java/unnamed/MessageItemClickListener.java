/*
 * Toggles selection of the tapped message and updates the select-all state. The list position is
 * shifted down by one, so list position 1 selects adapter item 0.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.freewifi.activity.MessageActivity;

public class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageActivity activity;

    public MessageItemClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.adapter.setSelectedIndex(position - 1);
        activity.adapter.onItemClick();
        activity.updateSelectAllState();
    }
}
