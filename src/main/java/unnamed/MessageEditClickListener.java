/*
 * Toggles MessageActivity's edit mode through triggerToggleEditMode on every click of the view it
 * is attached to.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MessageActivity;

public class MessageEditClickListener implements View.OnClickListener {
    final MessageActivity activity;

    public MessageEditClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MessageActivity.triggerToggleEditMode(activity);
    }
}
