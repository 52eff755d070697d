/*
 * Reads every black-listed SSID from the provider on a worker thread and, on the main thread,
 * installs the result as BlackListManager's list. Listeners are notified only the first time a
 * load completes, after which loaded is true.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;

class LoadBlackListTask2 extends AsyncTask<Uri, Void, ArrayList<String>> {

        final BlackListManager reference ;
        LoadBlackListTask2(BlackListManager manager0){reference = manager0 ;}
        
        @Override
        protected ArrayList<String> doInBackground(Uri... params) {
            return queryBlackList(params);
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            applyBlackList(result);
        }

        /**
         * The Uri arguments are not read. Null or empty SSIDs are skipped. An exception keeps the
         * SSIDs read so far and is printed, and the cursor is always closed.
         */
        protected ArrayList<String> queryBlackList(Uri... params) {
            BlackListProvider provider = new BlackListProvider();
            
            Cursor cursor = provider.query(
                    reference.context.getContentResolver(), null);
            ArrayList<String> list = new ArrayList<String>();

            if (cursor != null) {
                try {

                    if (cursor.moveToFirst()) {
                        do {
                            int index = cursor
                                    .getColumnIndex("ssid");

                            String ssid = cursor.getString(index);
                            if (!TextUtils.isEmpty(ssid)) {
                                list.add(ssid);
                            }

                        } while (cursor.moveToNext());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            return list;
        }

        /**
         * Installs a new copy of the list, so changes made to the manager's list later do not
         * affect the list passed in.
         */
        protected void applyBlackList(ArrayList<String> list) {
            reference.blackList = new ArrayList<String>(list);
            if (!reference.loaded) {
                reference.notifyListChanged();
            }
            reference.loaded = true;
        }
        
    }
