/*
 * Callbacks for a search history entry that is removed or tapped.
 */
package unnamed;

public interface SearchItemListener {
  void onRemove(SearchHistoryItem item);

  void onItemClick(SearchHistoryItem item);
}
