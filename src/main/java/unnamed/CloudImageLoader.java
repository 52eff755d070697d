package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Server-driven ("cloud") images: the splash image shown by WelcomeActivity between the prefs
 * {@code welcome_image_satar_date} and {@code welcome_image_end_date} (yyyyMMdd).
 * {@link #refreshAsync(Context)} reads the activity config at {@link #activityUrl}, expected as
 * {@code {"data":{"welcome":{"img":url,"start_date":"yyyyMMdd","end_date":"yyyyMMdd","time":n}}}}
 * (the layout of that reply is this rewrite's; the app never shows it), and downloads the image
 * to {@link #welcomeImagePath} when its {@code time} is newer than the stored one.
 */
public class CloudImageLoader {

    private static final String TAG = "CloudImageLoader";

    public static final String WELCOME = "welcome";

    private static final int TIMEOUT_MS = 15000;

    public static String activityUrl = ApiClient.webUrl + "activity/newyear2015";

    public static String welcomeImagePath = buildImagePath(WELCOME);

    private static volatile boolean refreshing;

    private static String buildImagePath(String name) {
        String path = StorageUtil.getBackupPath("cloud" + File.separator + name + ".img");
        return path != null ? path : "";
    }

    private static String timeKey(String name) {
        return "cloud_file_time_" + name;
    }

    /** The stored copy of the cloud file is bad: forget its time so the next refresh loads it again. */
    public static void updateCloudFileTime(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return;
        }
        PreferenceUtils.putLong(context, timeKey(name), 0L);
        if (WELCOME.equals(name) && !TextUtils.isEmpty(welcomeImagePath)) {
            File file = new File(welcomeImagePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /** Reads the activity config and downloads a newer splash image, on a background thread. */
    public static void refreshAsync(final Context context) {
        if (context == null || refreshing) {
            return;
        }
        refreshing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    refresh(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                } catch (Throwable t) {
                    CallerLog.error(TAG, "refresh failed " + t);
                } finally {
                    refreshing = false;
                }
            }
        }, TAG).start();
    }

    static void refresh(Context context) throws Exception {
        if (TextUtils.isEmpty(welcomeImagePath)) {
            welcomeImagePath = buildImagePath(WELCOME);
            if (TextUtils.isEmpty(welcomeImagePath)) {
                return;
            }
        }
        byte[] body = download(activityUrl);
        if (body == null) {
            return;
        }
        JSONObject json = new JSONObject(new String(body, "UTF-8"));
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = json;
        }
        JSONObject welcome = data.optJSONObject(WELCOME);
        if (welcome == null) {
            return;
        }
        String imageUrl = welcome.optString("img");
        String startDate = welcome.optString("start_date");
        String endDate = welcome.optString("end_date");
        long time = welcome.optLong("time");
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        File target = new File(welcomeImagePath);
        long savedTime = PreferenceUtils.getLong(context, timeKey(WELCOME), 0L);
        if (target.exists() && time <= savedTime) {
            PreferenceUtils.putString(context, "welcome_image_satar_date", startDate);
            PreferenceUtils.putString(context, "welcome_image_end_date", endDate);
            return;
        }
        byte[] image = download(imageUrl);
        if (image == null || image.length == 0) {
            return;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File temp = new File(target.getAbsolutePath() + ".tmp");
        OutputStream out = new FileOutputStream(temp);
        try {
            out.write(image);
        } finally {
            out.close();
        }
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            temp.delete();
            return;
        }
        PreferenceUtils.putLong(context, timeKey(WELCOME), time > 0 ? time : System.currentTimeMillis() / 1000L);
        PreferenceUtils.putString(context, "welcome_image_satar_date", startDate);
        PreferenceUtils.putString(context, "welcome_image_end_date", endDate);
        CallerLog.debug(TAG, "welcome image saved " + startDate + "-" + endDate);
    }

    private static byte[] download(String url) throws IOException {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
