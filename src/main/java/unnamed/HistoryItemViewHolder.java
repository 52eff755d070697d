/*
 * Holds one search-history row's views; SearchHistoryAdapter.getItemView fills it and sets it as
 * the row tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class HistoryItemViewHolder
{

    public ImageView deleteView;
    public TextView deleteWordView;
    public TextView keywordView;
    public View itemView;
    public ImageView splitView;
}
