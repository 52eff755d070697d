/*
 * Loads the next page of the current user's stored messages off the UI thread and passes it to the
 * activity's load listener as OLD. activity.pendingCount is the paging offset: each page reads up
 * to 10 rows, newest first, from that offset, and the offset then grows by the rows read.
 */
package unnamed;

import android.os.AsyncTask;

import com.qihoo.freewifi.activity.MessageActivity;

import java.util.ArrayList;

public class MessageLoadTask extends AsyncTask {
    final MessageActivity activity;

    private MessageLoadTask(MessageActivity activity) {
        this.activity = activity;
    }

    public MessageLoadTask(MessageActivity activity, MessageItemClickListener listener) {
        this(activity);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadMessages();
    }

    @Override
    protected void onPostExecute(Object result) {
        applyResult((ArrayList<MessageItem>) result);
    }

    protected ArrayList<MessageItem> loadMessages(Void... params) {
        ArrayList<MessageItem> items = new ArrayList<MessageItem>();
        MessageIdQuery query = new MessageIdQuery();
        query.setUserIds(new String[]{AccountManager2.getInstance().getUserId()});
        // E.g. with pendingCount 10 the query reads rows 10 to 19 in descending create time.
        MessageCursor cursor = query.query(activity.getContentResolver(), null, "createtime desc limit 10 offset " + activity.pendingCount);

        // A null cursor yields an empty list, which applyResult reports as a state change with no
        // data.
        if (cursor == null)
            return items;

        while (cursor.moveToNext()) {
            MessageItem item = new MessageItem();
            item.id = cursor.getId();
            item.msgId = cursor.getMsgId();
            item.time = cursor.getTime();
            item.status = cursor.getStatus();
            item.type = cursor.getType();
            item.sender = cursor.getSender();
            item.name = cursor.getName();
            item.title = item.name;
            item.content = cursor.getContent();
            item.extra = cursor.getExtra();
            items.add(item);
        }
        cursor.close();
        return items;
    }

    protected void applyResult(ArrayList<MessageItem> items) {
        MessageActivity.setLoading(activity, false);

        if (items.size() > 0) {
            activity.pendingCount = activity.pendingCount + items.size();
            MessageActivity.getSelectionListener(activity).onDataLoaded(MessageLoadState.OLD, items);
        } else {
            MessageActivity.getSelectionListener(activity).onStateChanged(MessageLoadState.OLD);
        }

        // E.g. a page of 7 moves pendingCount from 10 to 17, and since 7 is fewer than 10 it marks
        // the end, so pull-to-load is turned off.
        if (items.size() < 10) {
            activity.messageList.setPullLoadEnable(false);
        }

        // When the activity's loaded flag is set, the action a pull refresh runs
        // (triggerDeleteMessages) runs once and the flag is cleared.
        if (MessageActivity.isLoaded(activity)) {
            MessageActivity.triggerDeleteMessages(activity);
            MessageActivity.setLoaded(activity, false);
        }
    }
}
