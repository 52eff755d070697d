package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The app's self-update: asks the update server for the newest version and
 * downloads that apk (one download at a time) with a progress notification.
 * Error codes given to DownloadCallback.onError: 1 cannot create the file,
 * 2 connection failed, 3 bad HTTP answer, 5 write failed, 7 md5 mismatch.
 */
public class ApkDownloader {

    public static String updateUrl = "http://update.hotspot.example/update.php";

    private static final int NOTIFY_ID = 0x7f0a1001;

    private static volatile boolean downloading;
    private static volatile boolean cancelled;

    /** Asks the update server about the package; null when the request fails. */
    public static DownloadApkInfo requestVersionInfo(Context context, String packageName, String channel,
            String appChannel) throws Exception {
        String url = updateUrl + "?pkg=" + URLEncoder.encode(packageName, "UTF-8")
                + "&type=" + URLEncoder.encode(channel, "UTF-8")
                + "&channel=" + URLEncoder.encode(appChannel == null ? "" : appChannel, "UTF-8")
                + "&vc=" + PackageVersion.getCachedVersionCode(context)
                + "&m2=" + URLEncoder.encode(DeviceIdUtil.getDeviceId(context), "UTF-8");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(20000);
        try {
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return DownloadApkInfo.parse(context, in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    public static File getApkFile(DownloadApkInfo info) {
        File dir = new File(Environment.getExternalStorageDirectory(), "360FreeWiFi/update");
        return new File(dir, "FreeWiFi_" + info.getVersionCode() + ".apk");
    }

    public static boolean isDownloading() {
        return downloading;
    }

    public static void resetDownloadState() {
        downloading = false;
        cancelled = false;
    }

    public static void cancel() {
        cancelled = true;
    }

    public static void finishDownload() {
        downloading = false;
    }

    /** Downloads the apk in the background; the callback is told on the main thread. */
    public static void startDownload(final Context context, final DownloadApkInfo info,
            final Class<?> notifyActivity, final DownloadCallback callback) {
        if (downloading) {
            return;
        }
        downloading = true;
        cancelled = false;
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread("ApkDownloader") {
            @Override
            public void run() {
                final int result = download(app, info, notifyActivity);
                NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
                if (nm != null) {
                    nm.cancel(NOTIFY_ID);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            downloading = false;
                        } else if (result == 0) {
                            callback.onSuccess();
                        } else if (result < 0) {
                            downloading = false;
                            callback.onCancel();
                        } else {
                            callback.onError(result);
                        }
                    }
                });
            }
        }.start();
    }

    /** 0 done, -1 cancelled, else an error code. */
    private static int download(Context context, DownloadApkInfo info, Class<?> notifyActivity) {
        File apk = getApkFile(info);
        File dir = apk.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return 1;
        }
        File tmp = new File(apk.getPath() + ".tmp");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(info.getVersionName() == null ? "" : info.getVersionName())
                .setOngoing(true);
        if (notifyActivity != null) {
            Intent intent = new Intent(context, notifyActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            try {
                conn = (HttpURLConnection) new URL(info.getDownloadUrl()).openConnection();
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(30000);
                if (conn.getResponseCode() != 200) {
                    return 3;
                }
                in = conn.getInputStream();
            } catch (Exception e) {
                return 2;
            }
            long total = conn.getContentLength();
            try {
                out = new FileOutputStream(tmp);
            } catch (Exception e) {
                return 1;
            }
            byte[] buf = new byte[16 * 1024];
            long done = 0;
            int lastPercent = -1;
            int n;
            try {
                while ((n = in.read(buf)) != -1) {
                    if (cancelled) {
                        return -1;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0 && nm != null) {
                        int percent = (int) (done * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            builder.setProgress(100, percent, false);
                            nm.notify(NOTIFY_ID, builder.build());
                        }
                    }
                }
            } catch (java.io.IOException e) {
                return cancelled ? -1 : 5;
            }
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        String md5 = info.getMd5();
        if (md5 != null && md5.length() > 0 && !md5.equalsIgnoreCase(Md5Util4.md5OfFile(tmp))) {
            tmp.delete();
            return 7;
        }
        if (apk.exists()) {
            apk.delete();
        }
        return tmp.renameTo(apk) ? 0 : 5;
    }
}
