/*
 * Receives results of a message load: items with their state, or the state alone.
 */
package unnamed;

import java.util.ArrayList;

/** 信息加载回调 */
public interface MessageLoadListener {
    void onDataLoaded(MessageLoadState state, ArrayList<MessageItem> items);

    void onStateChanged(MessageLoadState state);
}
