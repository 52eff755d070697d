/*
 * Removes an SSID from the stored black list on a worker thread. BlackListManager removes the SSID
 * from memory first, and this task puts it back only if the provider reports a negative result.
 * The result is always null.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;

class RemoveBlackListTask extends AsyncTask<String, Void, ArrayList<String>> {
        final BlackListManager reference ;
        RemoveBlackListTask(BlackListManager manager0){reference = manager0 ;}    
        @Override
        protected ArrayList<String> doInBackground(String... params) {
            return deleteBlackList(params);
        }

        /**
         * Without arguments it returns at once. A result of zero rows counts as success, so the
         * SSID is not put back.
         */
        protected ArrayList<String> deleteBlackList(String... params) {
            if (params.length == 0) {
                return null;
            }
            String ssid = params[0];
            BlackListProvider provider = new BlackListProvider();
            provider.setSsids(new String[] {
                ssid
            });
            int result = provider.delete(this.reference.context.getContentResolver());
            if (result < 0) {
                
                CallerLog.debug("BlackList", "remove " + ssid +
                        " from black list failed");
                this.reference.blackList.add(ssid);
            }

            return null;

        }
    }
