/*
 * Caches the icon, delete icon and title views of one blacklist row; the holder is stored as the
 * row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class BlacklistViewHolder
{

    final BlacklistAdapter adapter;
    ImageView icon;
    ImageView deleteIcon;
    TextView title;

    public BlacklistViewHolder(BlacklistAdapter blacklistadapter)
    {
        adapter = blacklistadapter;
    }
}
