package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One running app download of {@link AppDownloadManager}. Downloads {@code task.url} into
 * {@code path + ".lm"} on its own thread (resuming a partial file), renames it to {@code path}
 * when done, and reports to the manager's {@link DownloadHandler}:
 * what 7 = progress ("percent"), 6 = finished ("local_path" = final file), 8 = error ("error";
 * "aborted" after {@link #cancel()}).
 */
public class DownloadTask2 {
    private static final String TAG = "AppDownloadManager";
    private static final int MSG_FINISHED = 6;
    private static final int MSG_PROGRESS = 7;
    private static final int MSG_ERROR = 8;

    public final TaskInfo task;
    public volatile int progress;
    public long startTime;

    private final Handler handler;
    private final String path;
    private final long startPos;
    private volatile long downloadedSize;
    private volatile boolean cancelled;
    private Thread thread;

    public DownloadTask2(Handler handler, TaskInfo task, String path, long startPos) {
        this.handler = handler;
        this.task = task;
        this.path = path;
        this.startPos = startPos;
        this.startTime = System.currentTimeMillis();
    }

    public TaskInfo getTask() {
        return task;
    }

    public TaskInfo getTaskInfo() {
        return task;
    }

    public int getProgress() {
        return progress;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public synchronized void start() {
        if (thread != null) {
            return;
        }
        cancelled = false;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "DownloadTask2");
        thread.start();
    }

    public void cancel() {
        cancelled = true;
    }

    private void download() {
        File target = new File(path);
        File temp = new File(path + ".lm");
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long done = temp.exists() ? temp.length() : 0L;
            if (startPos > 0 && startPos < done) {
                done = startPos;
            }
            conn = (HttpURLConnection) new URL(task.url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            boolean append = done > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !append) {
                throw new java.io.IOException("http status " + code);
            }
            if (!append) {
                done = 0L;
            }
            long total = task.size;
            long length = conn.getContentLength();
            if (length > 0) {
                total = done + length;
                if (task.size <= 0) {
                    task.setSize(total);
                }
            }
            in = conn.getInputStream();
            out = new FileOutputStream(temp, append);
            byte[] buf = new byte[16 * 1024];
            int lastPercent = -1;
            int n;
            downloadedSize = done;
            while ((n = in.read(buf)) != -1) {
                if (cancelled) {
                    break;
                }
                out.write(buf, 0, n);
                done += n;
                downloadedSize = done;
                if (total > 0) {
                    int percent = (int) (done * 100L / total);
                    if (percent > 99) {
                        percent = 99;
                    }
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        send(MSG_PROGRESS, percent, null);
                    }
                }
            }
            out.close();
            out = null;
            if (cancelled) {
                send(MSG_ERROR, progress, "aborted");
                return;
            }
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new java.io.IOException("rename failed");
            }
            progress = 100;
            send(MSG_FINISHED, 100, null);
        } catch (Exception e) {
            CallerLog.error(TAG, "download failed: " + e);
            send(MSG_ERROR, progress, cancelled ? "aborted" : "网络异常");
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void send(int what, int percent, String error) {
        if (what == MSG_PROGRESS) {
            progress = percent;
        }
        if (handler == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("folder", TaskInfo.defaultFolder);
        bundle.putString("url", task.url);
        bundle.putLong("size", task.size);
        bundle.putString("apkid", task.getApkId());
        bundle.putString("md5", task.md5);
        bundle.putString("key", task.getKey());
        bundle.putString("status_bar_class", task.statusBarClass);
        bundle.putBoolean("auto_open", task.autoOpen);
        bundle.putBoolean("show_toast", task.showToast);
        bundle.putString("local_path", what == MSG_FINISHED ? path : task.localPath);
        bundle.putInt("percent", percent);
        if (error != null) {
            bundle.putString("error", error);
        }
        Message msg = handler.obtainMessage(what);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("task", task.toJson());
            json.put("path", path);
            json.put("progress", progress);
            json.put("start_time", startTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static DownloadTask2 fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        TaskInfo info = TaskInfo.fromJson(json.optJSONObject("task"));
        if (info == null) {
            return null;
        }
        AppDownloadManager manager = AppDownloadManager.getInstance();
        DownloadTask2 t = new DownloadTask2(manager == null ? null : manager.handler, info,
                json.optString("path"), 0L);
        t.progress = json.optInt("progress");
        t.startTime = json.optLong("start_time", t.startTime);
        return t;
    }
}
