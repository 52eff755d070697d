package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the hotspot database file in the background ({@link DownloadPool}): to a temporary
 * file, checked against the expected MD5, then moved into place; the MD5 is stored under
 * "stored_hq_db_file_md5".
 */
public class Downloader {
    private static final String TAG = "Downloader";
    private final Context context;

    public Downloader(Context context) {
        this.context = context;
    }

    public void startDownload(final String url, final String localPath, final String md5) throws IOException {
        if (url == null || localPath == null) {
            throw new IOException("no url or path");
        }
        File target = new File(localPath);
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        if (DownloadPool.isDownloading) {
            return;
        }
        DownloadPool.isDownloading = true;
        DownloadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, localPath, md5);
                } catch (Exception e) {
                    CallerLog.errorToLogcat(TAG, "download failed: " + e);
                } finally {
                    DownloadPool.isDownloading = false;
                }
            }
        });
    }

    private void download(String url, String localPath, String md5) throws IOException {
        File target = new File(localPath);
        File temp = new File(localPath + ".tmp");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        InputStream in = null;
        FileOutputStream out = null;
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("http status " + conn.getResponseCode());
            }
            in = conn.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.close();
            out = null;
            String actual = Md5Util4.md5OfFile(temp);
            if (md5 != null && md5.length() > 0 && !md5.equalsIgnoreCase(actual)) {
                temp.delete();
                throw new IOException("md5 mismatch");
            }
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("rename failed");
            }
            PushPrefs.saveString(context, "stored_hq_db_file_md5", actual);
            CallerLog.errorToLogcat(TAG, "db downloaded to " + localPath);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            conn.disconnect();
            if (temp.exists() && !target.exists()) {
                temp.delete();
            }
        }
    }
}
