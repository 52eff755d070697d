/*
 * Holds two image views and three text views for one list row, along with the MessageListAdapter
 * that made it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class DownloadItemViewHolder
{

    ImageView actionView;
    ImageView iconView;
    TextView statusView;
    TextView subtitleView;
    TextView titleView;
    final MessageListAdapter owner;

    public DownloadItemViewHolder(MessageListAdapter messagelistadapter)
    {
        super();
        owner = messagelistadapter;
    }
}
