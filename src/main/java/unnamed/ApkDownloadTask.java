/*
 * Downloads an APK on a background task into a temporary file, resuming from any partial file with
 * an HTTP Range request and making up to five attempts before the temporary file is renamed to the
 * APK path once checkFile accepts its length. runInBackground calls downloadApk. Progress flows
 * through postProgress to onProgress and updateProgress, which sends message 4 with the percent to
 * the handler. onResult calls onDownloaded, which sends message 9 on success, or message 8 with
 * arg1 0 for low storage and 1 for other failures. The cancelled flag is checked by the read loop,
 * the retry loop and both result methods, and spaceLow carries the low-storage outcome from the
 * background method to onDownloaded.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.u360.lightapp.download.DownloadService;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * APK下载任务
 */
public class ApkDownloadTask extends BaseAsyncTask {

    private Context context;
    private Handler handler;
    private DownloadInfo2 downloadInfo; // 下载任务的信息
    private int progress;
    /**
     * Set by cancel(); after it is set no further progress or result messages are sent.
     */
    private boolean cancelled = false;
    /**
     * Set in the background download when free storage is too small, then read and cleared in
     * onDownloaded.
     */
    private boolean spaceLow = false;

    public ApkDownloadTask(Context context, DownloadInfo2 d, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.downloadInfo = d;
        cancelled = false;
        progress = 0;
    }

    @Override
    protected Object runInBackground(Object... params) {
        // The parameters are cast to String[] but downloadApk does not read them.
        return downloadApk((String[]) params);
    }

    public String downloadApk(String... params) {
        String apkPath = null;
        long availaleBytes, size = downloadInfo.getSize();
        
        // An empty URL or a zero size returns null at once; the zero check also keeps the later
        // percent divisions by size from dividing by zero.
        if (TextUtils.isEmpty(downloadInfo.getDownloadUrl()) || size == 0) {
            return null;
        }

        File file = new File("sdcard/u360/apk/");
        if (!file.exists()) {
            file.mkdirs();
        }

        apkPath = downloadInfo.getApkPath();
        File apk = new File(apkPath);
        // If the APK is already valid on disk, its path is returned without any network access.
        if ((DownloadService.isApkValid(context, downloadInfo))) {
            return apkPath;
        } else {
            availaleBytes = SystemUtils.getAvailableStorageBytes();
            // At least 5 MiB of free space beyond the file size is required; for a 20 MiB file
            // that means more than 26,214,400 bytes must be free, otherwise the low-space branch
            // runs.
            if (availaleBytes > (5 * 1024 * 1024 + size)) {
                String tmpfilePath = downloadInfo.getTempPath();
                File saveFile = new File(tmpfilePath); // 临时文件，下载完成后改名为apk文件

                int tries = 0;
                // Each attempt resumes from whatever the temporary file already holds, so a failed
                // attempt still keeps its bytes for the next one.
                while (!cancelled && tries < 5) {
                    boolean resume = false;
                    try {
                        long downTmpFileSize = saveFile.length();
                        byte[] buf = new byte[30 * 1024];
                        int downFileLen = 0;
                        if (saveFile.exists() && downTmpFileSize > 0) {
                            resume = true;
                            // The starting percent comes from the partial file, so 3,000,000 of
                            // 12,000,000 bytes gives 25; it is clamped to 0..100 because the file
                            // can be larger than the expected size.
                            downFileLen = (int) ((downTmpFileSize) * 100 / size);
                            if (downFileLen < 0) {
                                downFileLen = 0;
                            } else if (downFileLen > 100) {
                                downFileLen = 100;
                            }
                        }
                        postProgress(new Integer[] { downFileLen });

                        URL url = new URL(downloadInfo.getDownloadUrl());
                        HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                        urlConn.setConnectTimeout(5000);
                        urlConn.setRequestMethod("GET");
                        if (resume) {
                            // The header asks the server for the remainder of the file starting at
                            // the byte offset already on disk.
                            String reqRange = "bytes=" + downTmpFileSize + "-";
                            urlConn.setRequestProperty("Range", reqRange);
                        }
                        DataInputStream dis = new DataInputStream(urlConn.getInputStream());
                        // A server that ignores Range answers with the whole file instead of 206,
                        // so the file is rewritten from the start and the byte count restarts at
                        // zero.
                        if (resume && urlConn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                            // the server sent the whole file: it replaces the partial one
                            resume = false;
                            downTmpFileSize = 0;
                        }
                        // The file is appended when resuming and truncated otherwise.
                        FileOutputStream fos = new FileOutputStream(saveFile, resume);
                        int len, p = 0;
                        while (!cancelled && (len = dis.read(buf, 0, 30 * 1024)) != -1) {
                            fos.write(buf, 0, len);
                            downTmpFileSize += len;
                            // The percent is computed from the running total and posted only when
                            // it rises, so at most about one message per percent is sent
                            // regardless of the 30 KiB chunk count.
                            int percent = (int) (downTmpFileSize * 100 / size);
                            if (percent > p) {
                                postProgress(new Integer[] { percent });
                                p = percent;
                            }
                        }
                        dis.close();
                        fos.close();
                        System.gc();
                    }

                    catch (Exception e) {
                        // Any failure, such as a timeout or a dropped stream, falls through to the
                        // length check below, and the partial file stays on disk for the next
                        // resume.
                        e.printStackTrace();
                    }

                    // Completion is judged only by the file length; on success the temporary file
                    // is renamed to the APK path.
                    if (downloadInfo.checkFile(saveFile.length())) {
                        saveFile.renameTo(apk);
                        return apkPath;
                    }

                    tries++;
                    try {
                        // The back-off grows quadratically, waiting 1, 4, 9, 16 and then 25
                        // seconds, and the last wait still happens before the loop ends after the
                        // fifth failed attempt.
                        Thread.sleep(tries * tries * 1000); // 校验不通过则等待一段时间后重新下载
                    }
                    catch (Exception e) {
                    }

                }

                // This is reached after a cancel or after five failed attempts.
                return null;
            }

            else {
                spaceLow = true;
                apkPath = null;
            }

        }

        return apkPath;
    }

    /**
     * Only sets the flag: a read that is already blocked is not interrupted, and the loop stops at
     * the next chunk boundary.
     */
    public void cancel() {
        cancelled = true;
    }

    @Override
    protected void onResult(Object result) {
        onDownloaded((String) result);
    }

    protected void onDownloaded(String path) {
        Message msg;
        // Low storage takes precedence over every other outcome; the flag is cleared so that
        // reusing the task does not report it again.
        if (spaceLow) {
            SystemUtils.postToMainThread(context, "下载失败，SD卡存储空间不足");
            spaceLow = false;
            msg = handler.obtainMessage(8);
            msg.obj = downloadInfo;
            msg.arg1 = 0;
            handler.sendMessage(msg);
        }

        else if (!cancelled) {
            // Success also requires the file to exist; a cancelled task sends neither message.
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                msg = handler.obtainMessage(9);
                msg.obj = downloadInfo;
                handler.sendMessage(msg);
            }

            else {
                msg = handler.obtainMessage(8);
                msg.obj = downloadInfo;
                msg.arg1 = 1;
                handler.sendMessage(msg);
            }

        }

    }

    @Override
    protected void onProgress(Object... values) {
        updateProgress((Integer[]) values);
    }

    protected void updateProgress(Integer... values) {
        // Progress that arrives after cancel is dropped, and the value is also stored on the
        // download info.
        if (!cancelled) {
            Message msg = handler.obtainMessage(4);
            progress = values[0];
            msg.arg1 = progress;
            handler.sendMessage(msg);
            downloadInfo.setProgress(progress);
        }
    }

    /**
     * Identifies the task by downloadInfo.getUrl(), not by the getDownloadUrl() value used for the
     * fetch.
     */
    public String getUrl() {
        return downloadInfo.getUrl();
    }
}
