/*
 * Inserts one access point into the database on a worker thread, built through
 * AccessPointStore.toValues. When the insert returns a Uri, the point is also put into the store's
 * cache under its BSSID; otherwise only a failure is logged.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

class InsertAccessPointTask extends
        AsyncTask<AccessPoint2, Void, Void> {
        final AccessPointStore reference;

    InsertAccessPointTask(AccessPointStore parent) {
        this.reference = parent;
    }

    @Override
    protected Void doInBackground(AccessPoint2... params) {
        return insertRecord(params);
    }

    /**
     * Needs at least one argument and uses only the first. Exceptions from the insert are printed
     * and leave the cache unchanged.
     */
    protected Void insertRecord(AccessPoint2... params) {
        AccessPoint2 point = params[0];

        AccessPointValues values = AccessPointStore.toValues(point);

        try {
            Uri result = values.insert(reference.context.getContentResolver());
            if (null != result) {
                reference.cache.put(point.bssid, point);
                CallerLog.debug("WifiDatabase", "add access point : " + point.ssid);

            } else {
                CallerLog.debug("WifiDatabase", "add access point failed");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
