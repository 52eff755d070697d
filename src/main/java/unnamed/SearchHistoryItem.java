/*
 * A search keyword paired with a long timestamp, both set by the constructor.
 */
package unnamed;

public class SearchHistoryItem
{

    public String keyword;
    public long timestamp;

    public SearchHistoryItem(long l, String s)
    {
        timestamp = l;
        keyword = s;
    }
}
