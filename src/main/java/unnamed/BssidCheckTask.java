/*
 * Records a connection to an access point in the local store off the main thread. It scans every
 * stored row for the point's BSSID. If a row matches, the point goes to an update task; otherwise
 * its connect count is set to 1 and it goes to an insert task.
 */
package unnamed;

import android.os.AsyncTask;

class BssidCheckTask extends AsyncTask {
    final AccessPointStore store;

    BssidCheckTask(AccessPointStore accessPointStore) {
        store = accessPointStore;
    }

    protected Void doInBackground(AccessPoint2... points) {
        AccessPoint2 point = points[0];
        boolean found = false;
        AccessPointCursor cursor = (new AccessPointProvider()).query(store.context.getContentResolver(), null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String s = cursor.getString(cursor.getColumnIndex("bssid"));
                    if (point.bssid.equals(s)) {
                        found = true;
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            // a failed lookup counts as not found
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Throwable throwable) {
                }
        }
        if (found) {
            (new UpdateAccessPointTask(store)).execute(new AccessPoint2[]{
                point
            });
        } else {
            point.connectTimes = 1;
            (new InsertAccessPointTask(store)).execute(new AccessPoint2[]{
                point
            });
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The raw AsyncTask entry point receives the array given to execute. Callers pass an
        // AccessPoint2[], so the cast holds.
        return doInBackground((AccessPoint2[]) params);
    }
}
