/*
 * Handles a fetch of new messages. Each message not already stored is saved, given its stored id
 * and inserted at the top of the list, and the activity's load listener is told whether anything
 * was added.
 */
package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.activity.MessageActivity;

import java.util.ArrayList;
import java.util.Collections;

public class MessageFetchCallback implements ApiCallback {
    final MessageActivity activity;

    public MessageFetchCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        MessageActivity.setLoading(activity, false);
        ArrayList<MessageItem> fetched = null;
        // A failed response, or one without extra, counts as no result: the listener only gets a
        // NEW state change.
        if (response.isSuccess() && response.extra != null)
            fetched = (ArrayList<MessageItem>) response.extra;
        if (fetched == null) {
            MessageActivity.getSelectionListener(activity).onStateChanged(MessageLoadState.NEW);
        } else {
            // The "no new messages" toast appears only when both the fetch and the list are empty.
            if (fetched.size() <= 0 && activity.adapter.getCount() <= 0)
                Toast.makeText(activity, "亲，没有新消息~", Toast.LENGTH_SHORT).show();
            Collections.sort(fetched, MessageActivity.getMessageComparator(activity));
            boolean inserted = false;
            // Each new item goes to index 0, so sorted items a, b, c show as c, b, a above older
            // ones; items whose msgId is already stored are skipped.
            for (int i = 0; i < fetched.size(); i++) {
                MessageItem item = fetched.get(i);
                if (WifiMessageManager.getInstance().exists(item.msgId))
                    continue;
                item.id = WifiMessageManager.getInstance().saveItem(item);
                activity.adapter.addItem(0, item);
                inserted = true;
            }
            if (inserted)
                MessageActivity.getSelectionListener(activity).onDataLoaded(MessageLoadState.NEW, null);
            else
                MessageActivity.getSelectionListener(activity).onStateChanged(MessageLoadState.NEW);
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        MessageActivity.setLoading(activity, false);
        MessageActivity.getSelectionListener(activity).onStateChanged(MessageLoadState.NEW);
    }
}
