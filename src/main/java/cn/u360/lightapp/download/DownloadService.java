/*
 * Runs APK downloads one at a time and keeps a stored task list in step with them. Commands arrive
 * as start intents carrying an op code and a DownloadInfo2; each task's state lives in
 * SoftDbManager, the single running ApkDownloadTask is held in downloader, and tasks that arrive
 * during a download are left waiting. When the running task finishes, fails, is paused, cancelled
 * or deleted, advanceQueue resets the notification and downloader and starts the next waiting
 * task, or stops the service when none is left. State changes are announced with a
 * DOWNLOAD_STATUS_CHANAGED broadcast carrying packageName and a downloadStatus code.
 */
package cn.u360.lightapp.download;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import unnamed.ApkDownloadTask;
import unnamed.DownloadInfo2;
import unnamed.IconLoader;
import unnamed.DownloadServiceHandler;
import unnamed.DownloadNetworkReceiver;
import unnamed.SoftDbManager;
import unnamed.SystemUtils;

/**
 * 下载服务.
 */
public class DownloadService extends Service {
    private NotificationManager notificationManager;
    /**
     * The one running download; null means idle. scheduleTask only starts a new task while it is
     * null, and clearNotification resets it.
     */
    private ApkDownloadTask downloader;

    /**
     * Checked before posting progress or install notifications; when false the service also never
     * calls startForeground.
     */
    public static boolean showNotifications = true;

    /**
     * Offset for install-notification ids, starting at 1, so each finished download posts its own
     * notification (11001, 11002, ...) rather than replacing the last. Being static, it keeps
     * counting across service instances in the same process.
     */
    private static int completeNotifyCount = 1;

    // 手机网络切换广播接收
    private BroadcastReceiver networkReceiver = new DownloadNetworkReceiver(this);

    // 下载操作信息
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new DownloadServiceHandler(this);

    // 以下静态入口供外部回调调用
    public static void stopAll(DownloadService service) {
        service.stopAllTasks();
    }

    public static void postProgress(DownloadService service, int progress) {
        service.updateProgress(progress);
    }

    public static void finishTask(DownloadService service, DownloadInfo2 info) {
        service.onTaskFinished(info);
    }

    public static void failTask(DownloadService service, DownloadInfo2 info, boolean showToast) {
        service.onTaskFailed(info, showToast);
    }

    public static void reportError(DownloadService service, String packageName) {
        service.broadcastDownloadError(packageName);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 监听网络连接变化
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);

    }

    @Override
    public void onDestroy() {
        unregisterReceiver(networkReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing op defaults to 0, which no branch handles.
            int op = intent.getIntExtra("op", 0);
            Serializable app = intent.getSerializableExtra("appInfo");
            // The database helper is initialised on every command before any handler uses it.
            SoftDbManager.getInstance().init(this);
            // Ops -1 and 11 to 15 act only when a DownloadInfo2 is attached: 11 starts, 12
            // resumes, 13 pauses, 14 cancels and 15 deletes the given task, and -1 clears the
            // notification and stops the service.
            if (app != null && app instanceof DownloadInfo2) {
                switch (op) {
                    case -1:
                        clearNotification();
                        stopSelf();
                        break;
                    case 11:
                        startTask((DownloadInfo2) app);
                        break;
                    case 12:
                        resumeTask((DownloadInfo2) app);
                        break;
                    case 13:
                        pauseTask((DownloadInfo2) app);
                        break;
                    case 14:
                        cancelTask((DownloadInfo2) app);
                        break;
                    case 15:
                        deleteTask((DownloadInfo2) app);
                        break;
                    default:
                        break;
                }
            } else if (op == 1) // 可以开始新的下载了
            {
                startFromQueue();
            }
        }
        // A sticky restart may deliver a null intent, which the check at the top ignores.
        return Service.START_STICKY;
    }

    /**
     * 下载列表里开始下一个下载任务
     */
    private void startFromQueue() {
        // Only acts while idle. It picks a stored row in status 4, the status scheduleTask writes
        // when a download starts, marks it 1 in memory and in the database, then restarts it
        // through startTask, which writes 4 again.
        if (downloader == null) {
            DownloadInfo2 info = SoftDbManager.getInstance().findByDownloadStatus(4);
            if (info != null) {
                info.setDownloadStatus(1);
                SoftDbManager.getInstance().updateDownloadState(info.getPackageName(),
                        1, info.getProgress());
                startTask(info);
            }
        }
    }

    /**
     * 开始下载任务
     *
     * @param info
     *            下载任务数据信息
     */
    private void startTask(DownloadInfo2 info) {
        // Tasks with no positive size or no package name are dropped without any broadcast.
        if (info == null || info.getApkSize() <= 0
                || TextUtils.isEmpty(info.getPackageName())) {
            return;
        }
        SoftDbManager.getInstance().init(this);
        // The icon loader runs only when saveOrUpdate reports success; scheduling happens either
        // way.
        if (SoftDbManager.getInstance().saveOrUpdate(info)) {
            new IconLoader(info, messageHandler).start();
        }
        scheduleTask(info);
    }

    /**
     * 恢复下载任务
     *
     * @param info
     *            恢复下载任务的信息
     */
    private void resumeTask(DownloadInfo2 info) {
        if (info == null) {
            return;
        }
        SoftDbManager.getInstance().init(this);
        if (SoftDbManager.getInstance().saveOrUpdate(info)) {
            new IconLoader(info, messageHandler).start();
        }
        // 从数据库中查询有无处于下载状态的任务
        DownloadInfo2 task = SoftDbManager.getInstance().findByDownloadStatus(4);
        Intent broadcast = new Intent("cn.u360.lightapp.DOWNLOAD_STATUS_CHANAGED");
        broadcast.putExtra("packageName", info.getPackageName());
        if (task == null) {
            Log.i("DownloadService", "任务:Resume");
            // scheduleTask sends its own broadcast (2 if it started the download, 1 if one was
            // already running), and the status 3 broadcast below follows it.
            scheduleTask(info);
            broadcast.putExtra("downloadStatus", 3);
        } else {
            Log.i("DownloadService", "任务:Waiting");
            broadcast.putExtra("downloadStatus", 1);
            broadcast.putExtra("downloadProgress", info.getProgress());
            broadcast.putExtra("apksize", info.getApkSize());
            broadcast.putExtra("versioncode", info.getVersionCode());
        }
        sendBroadcast(broadcast);
    }

    /**
     * 将一个下载任务状态设为暂停
     *
     * @param info
     *            下载任务的信息
     */
    private void pauseTask(DownloadInfo2 info) {
        if (info == null) {
            return;
        }
        // Throughout this class the running task's getUrl() is compared with, and broadcast as,
        // the package name; only a matching running download is cancelled.
        if (downloader != null && info.getPackageName().equals(downloader.getUrl())) {
            downloader.cancel();
        }
        // A pause is recorded through the failure path without a toast: status 5 is stored and the
        // queue moves on if this task was the running one.
        onTaskFailed(info, false);
    }

    /**
     * 任务中断：更新状态并处理下一个任务.
     *
     * @param info
     *            中断的任务的信息
     * @param showToast
     *            是否提示下载失败
     */
    private void onTaskFailed(DownloadInfo2 info, boolean showToast) {
        if (info == null) {
            return;
        }
        if (showToast) {
            SystemUtils.postToMainThread(this,
                    String.format("\"%s\"下载失败，请稍后重试", info.getName()));
        }
        SoftDbManager.getInstance().updateDownloadState(info.getPackageName(),
                5, info.getProgress());
        // The queue advances only when idle or when this is the running task, so a waiting task
        // that fails leaves the current download running.
        if (downloader == null || info.getPackageName().equals(downloader.getUrl())) {
            advanceQueue();
        }
        Intent broadcast = new Intent("cn.u360.lightapp.DOWNLOAD_STATUS_CHANAGED");
        broadcast.putExtra("packageName", info.getPackageName());
        broadcast.putExtra("downloadStatus", 5);
        broadcast.putExtra("apksize", info.getApkSize());
        broadcast.putExtra("versioncode", info.getVersionCode());
        broadcast.putExtra("downloadProgress", info.getProgress());
        sendBroadcast(broadcast);
    }

    /**
     * 广播某个包的下载出错.
     *
     * @param packageName
     *            包名
     */
    private void broadcastDownloadError(String packageName) {
        Intent broadcast = new Intent("cn.u360.lightapp.DOWNLOAD_STATUS_CHANAGED");
        broadcast.putExtra("packageName", packageName);
        // Carries only the package name and status -1, with no progress or size.
        broadcast.putExtra("downloadStatus", -1);
        sendBroadcast(broadcast);
    }

    /**
     * 用户取消任务.
     *
     * @param info
     *            需要取消下载的任务的信息
     */
    private void cancelTask(DownloadInfo2 info) {
        if (info == null) {
            return;
        }
        SoftDbManager.getInstance().init(this);
        // The row is removed whether or not the task was running; unlike deleteTask, the
        // downloaded file stays on disk.
        SoftDbManager.getInstance().deleteByPackageName(info.getPackageName());
        // The queue advances only if the cancelled task is the one running.
        if (downloader != null && info.getPackageName().equals(downloader.getUrl())) {
            downloader.cancel();
            advanceQueue();
        }
        // 广播 任务已取消.
        Intent broadcast = new Intent("cn.u360.lightapp.DOWNLOAD_STATUS_CHANAGED");
        broadcast.putExtra("packageName", info.getPackageName());
        broadcast.putExtra("downloadStatus", 6);
        sendBroadcast(broadcast);
    }

    /**
     * 删除一个下载任务.
     *
     * @param info
     *            需要删除的任务的信息
     */
    private void deleteTask(DownloadInfo2 info) {
        if (info == null) {
            return;
        }
        SoftDbManager.getInstance().init(this);
        SoftDbManager.getInstance().deleteByPackageName(info.getPackageName());
        if (downloader != null && info.getPackageName().equals(downloader.getUrl())) {
            downloader.cancel();
            advanceQueue();
        }
        // The file removed is getFilePath(), whereas completion and validation use getApkPath().
        String apkPath = info.getFilePath();
        File file = new File(apkPath);
        if (file.exists()) {
            file.delete();
        }
        // 广播 任务已删除.
        Intent broadcast = new Intent("cn.u360.lightapp.DOWNLOAD_STATUS_CHANAGED");
        broadcast.putExtra("packageName", info.getPackageName());
        broadcast.putExtra("downloadStatus", 7);
        sendBroadcast(broadcast);
    }

    /**
     * 下载完成后完成后处理.
     *
     * @param info
     *            下载完成的任务的信息
     */
    private void onTaskFinished(DownloadInfo2 info) {
        if (info == null) {
            return;
        }
        SoftDbManager.getInstance().init(this);
        // The row is removed and the queue advanced before the status 9 broadcast and toast, so
        // the next download may already be starting when listeners hear of the completion.
        SoftDbManager.getInstance().deleteByPackageName(info.getPackageName());
        advanceQueue();
        Intent broadcast = new Intent("cn.u360.lightapp.DOWNLOAD_STATUS_CHANAGED");
        broadcast.putExtra("packageName", info.getPackageName());
        broadcast.putExtra("downloadStatus", 9);
        sendBroadcast(broadcast);
        SystemUtils.postToMainThread(this,
                String.format("\"%s\"下载完成", info.getName()));

        // With install flag 1 the APK path is also passed straight to SystemUtils.startAppThread,
        // besides the install notification below.
        if (info.getInstallFlag() == 1) {
            SystemUtils.startAppThread(this, info.getApkPath());
        }
        showInstallNotification(info.getName(), info.getApkPath());
    }

    /**
     * 任务完成后，下一处理下一个任务.
     */
    private void advanceQueue() {
        // clearNotification sets downloader to null first, so scheduleTask below starts the next
        // waiting task instead of announcing it as waiting again.
        clearNotification();
        DownloadInfo2 task = SoftDbManager.getInstance().findByDownloadStatus(1);
        if (task != null) {
            scheduleTask(task);
        } else {
            // With nothing waiting, the foreground notification is removed and the service stops
            // itself.
            stopForeground(true);
            stopSelf();
        }
    }

    /**
     * 任务开始下载.
     *
     * @param info
     *            要下载的任务的信息
     */
    private void scheduleTask(DownloadInfo2 info) {
        if (info == null) {
            return;
        }
        Intent broadcast = new Intent("cn.u360.lightapp.DOWNLOAD_STATUS_CHANAGED");
        broadcast.putExtra("packageName", info.getPackageName());
        SoftDbManager.getInstance().init(this);
        // When idle the row is set to status 4, the task runs with no arguments, a foreground
        // progress notification is posted and status 2 is broadcast. Otherwise the row is left as
        // the caller stored it and status 1 (waiting) is broadcast.
        if (downloader == null) {
            SoftDbManager.getInstance().updateDownloadState(info.getPackageName(),
                    4, info.getProgress());
            downloader = new ApkDownloadTask(this, info, messageHandler);
            downloader.execute(new String[0]);
            showProgressNotification(info.getName(), info.getApkSize(),
                    info.getProgress());
            broadcast.putExtra("downloadStatus", 2);
            broadcast.putExtra("downloadProgress", info.getProgress());
            broadcast.putExtra("apksize", info.getApkSize());
            broadcast.putExtra("versioncode", info.getVersionCode());
        } else {
            broadcast.putExtra("downloadStatus", 1);
            broadcast.putExtra("downloadProgress", info.getProgress());
            broadcast.putExtra("apksize", info.getApkSize());
            broadcast.putExtra("versioncode", info.getVersionCode());
        }
        sendBroadcast(broadcast);
    }

    /**
     * 停止所有下载任务.
     */
    private void stopAllTasks() {
        SoftDbManager.getInstance().init(this);
        ArrayList<DownloadInfo2> tasks = SoftDbManager.getInstance()
                .getAll();
        if (tasks == null) {
            return;
        }
        for (int i = 0; i < tasks.size(); i++) {
            DownloadInfo2 task = tasks.get(i);
            if (task.getDownloadStatus() == 4
                    || task.getDownloadStatus() == 1) {
                // For a row in status 4, an existing downloader is cancelled only if it matches,
                // but the notification and downloader are cleared regardless, so later rows see
                // downloader as null.
                if (task.getDownloadStatus() == 4) {
                    if (downloader != null) {
                        if (task.getPackageName().equals(downloader.getUrl())) {
                            downloader.cancel();
                        }
                        clearNotification();
                        stopForeground(true);
                    }
                }
                // Running and waiting rows alike end in status 5 with their progress kept; the
                // service itself is not stopped here.
                SoftDbManager.getInstance().updateDownloadState(task.getPackageName(),
                        5, task.getProgress());
                Intent broadcast = new Intent(
                        "cn.u360.lightapp.DOWNLOAD_STATUS_CHANAGED");
                broadcast.putExtra("packageName", task.getPackageName());
                broadcast.putExtra("downloadStatus", 5);
                broadcast.putExtra("apksize", task.getApkSize());
                broadcast.putExtra("versioncode", task.getVersionCode());
                broadcast.putExtra("downloadProgress", task.getProgress());
                sendBroadcast(broadcast);
            }
        }
    }

    /**
     * 进度通知.
     *
     * @param title
     *            名字
     * @param length
     *            大小
     * @param progress
     *            进度值
     */
    private void showProgressNotification(String title, long length,
            int progress) {
        if (!showNotifications) {
            return;
        }
        // The first call builds the builder and makes the service foreground under id 10001; later
        // calls update the same id. E.g. progress 37 shows "37%" and a bar at 37 of 100.
        if (progressNotificationBuilder == null) {
            Intent detailIntent = new Intent();
            // The content intent wraps an empty Intent.
            PendingIntent intent = PendingIntent.getActivity(this, 0,
                    detailIntent, 0);
            progressNotificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle("正在下载 " + title)
                    .setContentText(progress + "%")
                    .setProgress(100, progress, false)
                    .setWhen(System.currentTimeMillis()).setAutoCancel(false)
                    .setContentIntent(intent).setOngoing(true);
            startForeground(10001, progressNotificationBuilder.build());
        } else {
            progressNotificationBuilder.setContentTitle("正在下载 " + title);
            progressNotificationBuilder.setContentText(progress + "%");
            progressNotificationBuilder.setProgress(100, progress, false);
            notificationManager.notify(10001,
                    progressNotificationBuilder.build());
        }
    }

    /**
     * 更新下载进度并广播.
     *
     * @param progress
     *            进度值
     */
    private void updateProgress(int progress) {
        // The notification is updated only after showProgressNotification has created the builder.
        if (progressNotificationBuilder != null && showNotifications) {
            progressNotificationBuilder.setProgress(100, progress, false);
            progressNotificationBuilder.setContentText(progress + "%");
            notificationManager.notify(10001,
                    progressNotificationBuilder.build());
        }
        // Progress is broadcast as status 4 under the running task's getUrl(); with no running
        // task nothing is sent.
        if (downloader != null) {
            Intent broadcast = new Intent("cn.u360.lightapp.DOWNLOAD_STATUS_CHANAGED");
            broadcast.putExtra("downloadProgress", progress);
            broadcast.putExtra("packageName", downloader.getUrl());
            broadcast.putExtra("downloadStatus", 4);
            sendBroadcast(broadcast);
        }
    }

    /**
     * Non-null only while a progress notification is posted; clearing it makes the next download
     * build a fresh one and call startForeground again.
     */
    private NotificationCompat.Builder progressNotificationBuilder;

    private void clearNotification() {
        // Resets the service to idle: cancels the progress notification and drops the builder and
        // the running-task reference, without cancelling the task itself.
        notificationManager.cancel(10001);
        progressNotificationBuilder = null;
        downloader = null;
    }

    private void showInstallNotification(String title,
            String openApkFilePath) {
        if (!showNotifications) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file:///" + openApkFilePath), "application/vnd.android.package-archive");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent intent = PendingIntent.getActivity(this,
                0, i,
                Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(title).setContentText("下载成功，点此安装")
                .setWhen(System.currentTimeMillis()).setAutoCancel(true)
                .setContentIntent(intent);
        notificationManager.notify(11000 + completeNotifyCount,
                builder.build());
        completeNotifyCount++;
    }

    /**
     * 判断下载的包是不是有效的APK包.
     *
     * 1. 文件大小与下载信息一致. 2. 包名，版本名，版本代码必须和下载的信息一致.
     *
     * @param context
     *            上下文环境
     * @param info
     *            下载的应用信息
     * @return true：有效的，false：无效的
     */
    public static boolean isApkValid(Context context, DownloadInfo2 info) {
        // Returns false for null arguments, an empty path, a size that fails isSizeMatched, an
        // archive PackageManager cannot parse, or any mismatch in package name, version name or
        // version code; e.g. an APK with version code 12 is rejected against stored info saying
        // 13.
        if (context == null || info == null) {
            return false;
        }
        boolean result = false;
        String apkLocalPath = info.getApkPath();
        if (!TextUtils.isEmpty(apkLocalPath)) {
            File apk = new File(apkLocalPath);
            if (info.isSizeMatched(apk.length())) {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageArchiveInfo(
                        apk.getPath(), PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    String name = packageInfo.packageName;
                    String versionName = packageInfo.versionName;
                    int code = packageInfo.versionCode;
                    result = (info.getPackageName().equals(name)
                            && info.getVersionName().equals(versionName) && info.getVersionCode() == code);
                }
            }
        }
        return result;
    }
}
