/*
 * Connects the message list's gestures to the activity: pull-to-refresh runs triggerDeleteMessages
 * and load-more runs triggerLoadMessages.
 */
package unnamed;

import com.qihoo.freewifi.activity.MessageActivity;

public class MessageRefreshListener implements OnListViewListener {
    final MessageActivity activity;

    public MessageRefreshListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        MessageActivity.triggerDeleteMessages(activity);
    }

    @Override
    public void onLoadMore() {
        MessageActivity.triggerLoadMessages(activity);
    }
}
