/*
 * Updates the message screen after a load. It clears the loading flag, ends the refresh or
 * load-more indicator that matches the state, and shows the list in place of the loading view. The
 * header's right text is shown only while the adapter has items.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MessageActivity;

import java.util.ArrayList;

public class MessageViewUpdater implements MessageLoadListener {
    final MessageActivity activity;

    public MessageViewUpdater(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(MessageLoadState state, ArrayList<MessageItem> items) {
        MessageActivity.setLoading(activity, false);

        if (state == MessageLoadState.NEW) {
            activity.messageList.finishRefresh();
        } else if (state == MessageLoadState.OLD) {
            activity.messageList.finishLoadMore();
            // MessageFetchCallback inserts NEW items itself and passes null, so items are appended
            // only for OLD.
            activity.adapter.addItems(items);
        }

        activity.dataListLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.headerRightText.setVisibility(View.VISIBLE);
        activity.adapter.notifyDataSetChanged();

        // The right text was made visible above, and here it is hidden again when the list is
        // empty.
        if (activity.adapter.getCount() > 0)
            activity.headerRightText.setVisibility(View.VISIBLE);
        else
            activity.headerRightText.setVisibility(View.GONE);
    }

    @Override
    public void onStateChanged(MessageLoadState state) {
        MessageActivity.setLoading(activity, false);

        if (state == MessageLoadState.NEW) {
            activity.messageList.finishRefresh();
        } else if (state == MessageLoadState.OLD) {
            activity.messageList.finishLoadMore();
        }

        activity.dataListLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.headerRightText.setVisibility(View.VISIBLE);

        if (activity.adapter.getCount() > 0)
            activity.headerRightText.setVisibility(View.VISIBLE);
        else
            activity.headerRightText.setVisibility(View.GONE);
    }
}
