/*
 * Handles the new-messages API response for WifiMessageManager. It stores each returned item whose
 * muid is not already saved and records how many items were new. When at least one item was added,
 * it notifies the listeners.
 */
package unnamed;

import java.util.ArrayList;

class MessageCallback2 implements ApiCallback {
    final WifiMessageManager owner;
    
    MessageCallback2(WifiMessageManager owner) {
        this.owner = owner;
    }
    
    @Override
    public void onSuccess(ApiResponse response) {
        int count = 0;
        if ((response.isSuccess()) && (response.extra != null)) {
            ArrayList<MessageItem> items = (ArrayList)response.extra;
            if ((items != null) && (items.size() > 0)) {
                for (int i = 0; i < items.size(); i++) {
                    MessageItem item = (MessageItem)items.get(i);
                    if (!this.owner.exists(item.muid)) {
                        this.owner.saveItem(item);
                        count++;
                    }
                }
            }
        }
        // Written on every success callback, so a failed or empty response resets the count to 0.
        // onError leaves the stored count unchanged.
        this.owner.setNewMessageCount(count);
        if (count > 0) {
            this.owner.notifyStart();
        }
    }
    
    @Override
    public void onError(int errorCode, String errorDesc) {
    }
}
