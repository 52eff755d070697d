/*
 * Keeps an in-memory list of black-listed SSIDs backed by a provider. The constructor starts
 * LoadBlackListTask2, which replaces blackList and sets loaded. Adds and removes change the list
 * at once and then persist the change with AddBlackListTask or RemoveBlackListTask, which undo the
 * in-memory change if the database step fails.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BlackListManager {

        ArrayList<String> blackList;
        Context context;
        boolean loaded = false;
        private List<BlackListListener> listeners;
        

        /**
         * If starting the load throws, the error is swallowed and the list stays empty.
         */
        public BlackListManager(Context context) {
            this.blackList = new ArrayList<String>();
            this.context = context;
            try {
                LoadBlackListTask2 task2 = new LoadBlackListTask2(this);
                task2.execute();
            } catch (Throwable e) {

            }
        }

        /**
         * Duplicates are ignored; unlike AccessPointStore, adding a listener after loading does
         * not trigger a notification.
         */
        public void addListener(BlackListListener listener) {
            if (null == listeners)
                listeners = new ArrayList<BlackListListener>();

            if (!listeners.contains(listener))
                listeners.add(listener);
        }

        public void notifyListChanged() {
            if (null == listeners)
                return;
            for (BlackListListener listener2 : listeners) {
                listener2.onBlackListChanged();
            }
        }

        /**
         * Iterates over a copy, because the add and remove tasks change blackList from their
         * worker threads. Matching is exact and case-sensitive.
         */
        public boolean isBlackListed(String ssid) {
            if (TextUtils.isEmpty(ssid)) {
                return false;
            }

            if (null == blackList || blackList.isEmpty())
                return false;

            ArrayList<String> blackList2 = new ArrayList<String>(blackList);
            for (String name : blackList2) {
                if (ssid.equals(name))
                    return true;
            }

            return false;
        }

        /**
         * Returns the live list, not a copy, so callers see and can alter the manager's state.
         */
        public ArrayList<String> getBlackList() {
            return blackList;
        }

        /**
         * An SSID already in the list is skipped, so no second insert is started for it.
         */
        public void addToBlackList(String ssid) {
            if (TextUtils.isEmpty(ssid))
                return;
            if (blackList.contains(ssid))
                return;
            blackList.add(ssid);
            new AddBlackListTask(this).execute(ssid);
        }

        /**
         * The SSID is removed from memory before the delete runs, even when it was not in the
         * list.
         */
        public void removeFromBlackList(String ssid) {
            if (TextUtils.isEmpty(ssid))
                return;
            blackList.remove(ssid);
            new RemoveBlackListTask(this).execute(ssid);
        }
        
    }
