package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Keeps failed connection attempts in the "failinfo" table of the main provider and uploads
 * them (Wifi.feedback via {@link AsyncApiHelper#sendFailInfo}) once the device is online;
 * uploaded rows are deleted.
 */
public class InfoUploader {
    private static final String TAG = "InfoUploader";
    public static final Uri FAIL_INFO_URI = Uri.parse("content://com.qihoo.wifistore.provider/failinfo");

    private static InfoUploader instance;

    public static synchronized InfoUploader getInstance() {
        if (instance == null) {
            instance = new InfoUploader();
        }
        return instance;
    }

    public void saveFailInfo(Context context, String ssid, String bssid, String longitude, String latitude, int code) {
        ContentValues values = new ContentValues();
        values.put("ssid", ssid == null ? "" : ssid);
        values.put("bssid", bssid == null ? "" : bssid);
        values.put("longitude", parseDouble(longitude));
        values.put("latitude", parseDouble(latitude));
        values.put("connect_time", System.currentTimeMillis());
        values.put("fail_info", String.valueOf(code));
        try {
            context.getContentResolver().insert(FAIL_INFO_URI, values);
        } catch (Exception e) {
            CallerLog.error(TAG, "saveFailInfo failed: " + e);
        }
    }

    public void uploadStoredFailInfo(Context context) {
        final ContentResolver resolver = context.getContentResolver();
        final ArrayList<FailInfo> infos = new ArrayList<FailInfo>();
        final ArrayList<Long> ids = new ArrayList<Long>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(FAIL_INFO_URI, null, null, null, "_id asc");
            while (cursor != null && cursor.moveToNext()) {
                FailInfo info = new FailInfo();
                WifiInfo3 ap = new WifiInfo3();
                ap.ssid = string(cursor, "ssid");
                ap.mac = string(cursor, "bssid");
                ap.bssid = ap.mac;
                ap.latitude = String.valueOf(cursor.getDouble(cursor.getColumnIndex("latitude")));
                ap.longitude = String.valueOf(cursor.getDouble(cursor.getColumnIndex("longitude")));
                ap.password = string(cursor, "password");
                info.apInfo = ap;
                info.latitude = ap.latitude;
                info.longitude = ap.longitude;
                info.password = ap.password;
                info.reason = string(cursor, "fail_info");
                info.time = cursor.getLong(cursor.getColumnIndex("connect_time"));
                infos.add(info);
                ids.add(cursor.getLong(cursor.getColumnIndex("_id")));
            }
        } catch (Exception e) {
            CallerLog.error(TAG, "read fail info failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (infos.isEmpty()) {
            return;
        }
        AsyncApiHelper.sendFailInfo(infos, false, new ApiCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (response != null && response.isSuccess()) {
                    for (Long id : ids) {
                        try {
                            resolver.delete(FAIL_INFO_URI, "_id=?", new String[]{String.valueOf(id)});
                        } catch (Exception e) {
                            CallerLog.error(TAG, "delete fail info failed: " + e);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                CallerLog.debug(TAG, "upload fail info failed: " + code + " " + msg);
            }
        });
    }

    private static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return "";
        }
        String s = cursor.getString(index);
        return s == null ? "" : s.trim();
    }

    private static double parseDouble(String s) {
        try {
            return s == null ? 0d : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
