/*
 * Adds an SSID to the stored black list on a worker thread. BlackListManager adds the SSID to its
 * in-memory list before running this task, and the task removes it again if the database insert
 * returns no Uri. The result is always null.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import java.util.ArrayList;

class AddBlackListTask extends AsyncTask<String, Void, ArrayList<String>> {
        final BlackListManager reference ;
        AddBlackListTask(BlackListManager manager0){reference = manager0 ;}    
        @Override
        protected ArrayList<String> doInBackground(String... params) {
            return insertBlackList(params);
        }

        /**
         * Without arguments it returns at once. Only the first SSID is used, and the insert is
         * stamped with the current time in milliseconds.
         */
        protected ArrayList<String> insertBlackList(String... params) {
            if (params.length == 0) {
                return null;
            }
            String ssid = params[0];
            BlackListInsertRequest request = new BlackListInsertRequest();
            request.setSsid(ssid);
            request.setTime(System.currentTimeMillis());
            
            Uri result = request.insert(this.reference.context.getContentResolver());
            if (null == result) {
                
                CallerLog.debug("BlackList", "add " + ssid +
                        " to black list failed");
                // Undoes the in-memory add made by addToBlackList, so the list again matches what
                // the database holds.
                this.reference.blackList.remove(ssid);
            }

            return null;
        }
        
    }
