/*
 * Loads every access point row into a new map on a worker thread and then, on the main thread,
 * installs it as the store's cache. The first time a load completes, listeners are notified and
 * loaded is set. Cancelling the task clears loaded, which sends lookups back to direct database
 * queries.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.HashMap;

class LoadAccessPointsTask extends AsyncTask<Void, Void, HashMap<String, AccessPoint2>> {

        final AccessPointStore reference ;
        LoadAccessPointsTask(AccessPointStore parent){reference = parent;}
        
        @Override
        protected HashMap<String, AccessPoint2> doInBackground(Void... params) {
            return queryAll(params);
        }

        @Override
        protected void onPostExecute(HashMap<String, AccessPoint2> result) {
            applyLoaded(result);
        }

        /**
         * Rows that fromCursor cannot read are skipped, and a later row with the same BSSID
         * replaces an earlier one. An exception partway through keeps the rows read so far, and
         * the cursor is closed in every case.
         */
        protected HashMap<String, AccessPoint2> queryAll(Void... params) {
            AccessPointProvider provider = new AccessPointProvider();

            AccessPointCursor result = provider.query(
                    reference.context.getContentResolver(), null, null, null,
                    null);

            HashMap<String, AccessPoint2> map = new HashMap<String, AccessPoint2>();

            if (result != null) {
                try {
                  
                    if (result.moveToFirst()) {
                        do {
                            AccessPoint2 point = AccessPoint2
                                    .fromCursor(result);
                            if (null != point)
                                map.put(point.bssid, point);

                        } while (result.moveToNext());

                    }

                } catch (Exception e) {

                } finally {
                    if (result != null) {
                        try {
                            result.close();
                        } catch (Throwable e) {

                        }
                    }
                }
            }

            return map;
        }

        /**
         * Replaces the cache object as a whole rather than merging. Listeners are called before
         * loaded becomes true, so a lookup made inside a callback still queries the database.
         */
        protected void applyLoaded(HashMap<String, AccessPoint2> points) {
            reference.cache = points;
            if(!reference.loaded)reference.notifyListChanged();
            reference.loaded = true;
        }

        @Override
        protected void onCancelled() {
            CallerLog.debug("WifiDatabase", "cancel query database");

            reference.loaded = false;
        }

    }
