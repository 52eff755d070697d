/*
 * Deletes one access point's database row on a worker thread and, only if at least one row was
 * deleted, removes its BSSID from the store's cache. Success and failure are both logged.
 */
package unnamed;

import android.os.AsyncTask;

class DeleteAccessPointTask extends
        AsyncTask<AccessPoint2, Void, Void> {
        final AccessPointStore reference ;
        DeleteAccessPointTask(AccessPointStore parent) {
            this.reference = parent ;
        }

        @Override
        protected Void doInBackground(AccessPoint2... params) {
            return deleteRecord(params);
        }

        /**
         * Needs at least one argument and uses only the first point. An exception from the delete
         * leaves result at -1, which is treated as a failure, and zero deleted rows is a failure
         * too.
         */
        protected Void deleteRecord(AccessPoint2... params) {
            AccessPoint2 point = params[0];
            String bssid = point.bssid;

            AccessPointProvider delete = new AccessPointProvider();
            delete.setBssids(new String[] {
                bssid
            });

            int result = -1;
            try {
                result = delete.delete(reference.context.getContentResolver());
            } catch (Exception e) {
                
            }

            if (result > 0) {
                reference.cache.remove(bssid);
                CallerLog.debug("WifiDatabase", "delete access point : " + params[0].ssid);
            } else {
                CallerLog.debug("WifiDatabase", "delete access point failed");
            }

            return null;

        }
    }
