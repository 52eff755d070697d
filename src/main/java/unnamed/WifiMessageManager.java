/*
 * Manages messages stored through a content resolver and the listeners told about new ones.
 * requestMessages asks the API for messages. MessageCallback2 then calls exists and saveItem for
 * each returned item, stores the new-message count in preferences, and calls notifyStart, which
 * runs every registered StateListener. The context is the Application instance.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;

import com.qihoo.freewifi.Application;

import java.util.ArrayList;

public class WifiMessageManager {
    private static WifiMessageManager instance = null;
    /**
     * Created by the first addListener call. Until then it is null, which the notify methods treat
     * as having no listeners.
     */
    private ArrayList<StateListener> listeners;
    private Context context = Application.getInstance();
    
    /**
     * Created on the first call and reused afterwards.
     */
    public static WifiMessageManager getInstance() {
        if (instance == null) {
            instance = new WifiMessageManager();
        }
        return instance;
    }
    
    public synchronized void addListener(StateListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList();
        }
        // A listener that is equal to one already registered is ignored, so each listener is
        // called once per notification.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }
    
    public synchronized void removeListener(StateListener listener) {
        if (this.listeners != null) {
            this.listeners.remove(listener);
        }
    }
    
    public synchronized void notifyStart() {
        if (this.listeners != null) {
            // The loop walks the live list on the caller's thread while holding the manager's
            // lock. A listener must not add or remove listeners from inside onStart, because
            // changing the list during iteration throws ConcurrentModificationException.
            for (StateListener listener : this.listeners) {
                listener.onStart();
            }
        }
    }
    
    public synchronized void notifyStop() {
        if (this.listeners != null) {
            for (StateListener listener : this.listeners) {
                listener.onStop();
            }
        }
    }

	/**
	 * Returns the row id parsed from the inserted URI, or 0 if any step throws. The user id comes
	 * from the current account.
	 */
	public long saveItem(MessageItem item) {
		long id = 0L;
		try {
			ContentValuesBuilder builder = new ContentValuesBuilder();
			builder.putTitle(item.title);
			builder.putTime(item.time);
			builder.putContent(item.content);
			builder.putUrl(item.url);
			builder.putIcon(item.icon);
			builder.putMuid(item.muid);
			builder.putType(item.type);
			builder.putExtra(item.extra);
			builder.putUserId(AccountManager2.getInstance().getUserId());
			
			id = ContentUris.parseId(builder.insert(this.context
					.getContentResolver()));
		} catch (Exception e) {
		}
		return id;
	}
    
    public boolean deleteById(long id) {
        MessageIdQuery messageIdQuery = new MessageIdQuery();
        messageIdQuery.id(new long[] {id});
        // True only when exactly one row was deleted.
        return 1 == messageIdQuery.delete(this.context.getContentResolver());
    }
    
    public boolean exists(String muid) {
        MessageIdQuery messageIdQuery = new MessageIdQuery();
        messageIdQuery.muid(new String[] {muid});
        MessageCursor cursor = messageIdQuery.query(this.context.getContentResolver());
        int i = 0;
        if (cursor != null) {
            i = cursor.getCount();
            cursor.close();
        }
        // A null cursor counts as not found.
        return i >= 1;
    }
    
    /**
     * Stored under the preference key "have_new_message", defaulting to 0.
     */
    public int getNewMessageCount() {
        return PreferenceUtils.getInt(this.context, "have_new_message", 0);
    }
    
    public void setNewMessageCount(int count) {
        PreferenceUtils.putInt(this.context, "have_new_message", count);
    }
    
    public void requestMessages() {
        AsyncApiHelper.getNewMessages(new MessageCallback2(this));
    }
}
