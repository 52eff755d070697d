/*
 * One blacklist entry: an id, a Date, and the content string that is shown and matched on removal.
 */
package unnamed;

import java.util.Date;

public class BlacklistItem
{

    public Date time;
    public String content;
    public long id;

    public BlacklistItem(long l, Date date, String s)
    {
        id = l;
        time = date;
        content = s;
    }
}
