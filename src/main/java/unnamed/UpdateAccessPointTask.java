/*
 * Increments a stored access point's connect count off the main thread. It reads the current count
 * for the point's BSSID and writes the point back through the same BSSID-filtered provider. On
 * success it refreshes the store's in-memory cache.
 */
package unnamed;

import android.os.AsyncTask;

class UpdateAccessPointTask extends AsyncTask {
    final AccessPointStore store;

    UpdateAccessPointTask(AccessPointStore accessPointStore) {
        store = accessPointStore;
    }

    protected Void doInBackground(AccessPoint2... points) {
        AccessPoint2 point = points[0];
        AccessPointProvider provider = new AccessPointProvider();
        provider.setBssids(new String[]{
            point.bssid
        });
        AccessPointCursor cursor = provider.query(store.context.getContentResolver());
        int j = point.connectTimes;
        int i = 0;
        if (cursor != null) {
            if (cursor.moveToNext())
                i = cursor.getInt(cursor.getColumnIndex("connect_times"));
            cursor.close();
        }
        // Both branches give the stored count plus one: stored 4 with point 2 gives 5, and stored
        // 4 with point 4 gives 5. With no row, the stored count is 0, so the result is 1.
        if (i != j) {
            i++;
            point.connectTimes = i;
        } else {
            point.connectTimes = point.connectTimes + 1;
        }
        AccessPointValues values = AccessPointStore.toValues(point);
        try {
            if (values.update(store.context.getContentResolver(), provider) > 0) {
                // The cache is updated only when at least one row changed.
                store.cache.put(point.bssid, point);
                CallerLog.debug("WifiDatabase", (new StringBuilder()).append("update access point: ").append(point).toString());
            } else {
                CallerLog.debug("WifiDatabase", "update access point failed");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return doInBackground((AccessPoint2[]) params);
    }
}
