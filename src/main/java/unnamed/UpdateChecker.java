/*
 * Checks for app updates and leads the user from the result to an installed APK. Either
 * checkUpdate starts a CheckVersionTask, which fills updateInfo and calls showUpgradeDialog or
 * showNotification; the dialog's positive button calls downloadUpdate, whose listener installs the
 * file. isChecking is static, so one running check blocks foreground checks from every instance
 * until the result arrives or the dialog closes.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.qihoo.freewifi.activity.SettingActivity;
import com.qihoo.freewifi.service.WifiService;

/**
 * 应用更新管理类
 */
public class UpdateChecker {

    Context context;
    /**
     * When true, the check runs without a progress dialog or toasts and skips an update that was
     * already announced; only checkUpdate(boolean) sets it.
     */
    boolean isManual = false;
    /**
     * When true, forced updates go to the notification bar and non-forced ones are not shown.
     */
    boolean isNotify = false;
    LoadingDialog2 progressDialog = null;
    DownloadApkInfo updateInfo;
    private DialogInterface.OnDismissListener dismissListener = new UpdateDismissListener(
            this);

    private DialogInterface.OnClickListener clickListener = new UpdateDialogClickListener(
            this);
    /**
     * 正在进行更新检查
     */
    static boolean isChecking = false;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    /*
     * 后台检查更新,不显示进度框
     */
    public void checkUpdate(boolean isNotify) {
        // Notify-mode checks stop when notices are off in preferences. This path does not test
        // isChecking, and it skips the check silently when there is no network.
        if (isNotify) {
            if (!PreferenceUtils.isNoticeEnabled()) {
                return;
            }
        }
        isManual = true;
        this.isNotify = isNotify;
        if (NetworkUtil.isNetworkConnected(context)) {
            new CheckVersionTask(this).execute();
        }
    }

    /**
     * 检查更新并提示结果
     */
    public void checkUpdate() {
        isManual = false;
        // A foreground check will not start while another check is running.
        if (isChecking) {
            Toast.makeText(context, "正在检查版本更新~", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetworkUtil2.isNetworkReady(context)) {
            Toast.makeText(context, "请检查网络状态", Toast.LENGTH_SHORT).show();
            return;
        }
        new CheckVersionTask(this).execute();
    }

    /**
     * 显示升级对话框
     */
    final void showUpgradeDialog() {
        DialogHelper.showUpdateDialog(context,
                updateInfo.getMessage(), clickListener).setOnDismissListener(dismissListener);
    }

    /**
     * 更新通知栏
     */
    final void showNotification() {
        Intent msgIntent = new Intent(context, WifiService.class);
        msgIntent.putExtra("from", "upgrade");
        msgIntent.putExtra("apkinfo", updateInfo);
        // Tapping the notification starts WifiService with the update info and an upgrade marker
        // in its extras.
        PendingIntent intent = PendingIntent.getService(context, 0, msgIntent,
                0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);

        Notification n = builder.setOngoing(false)
                .setAutoCancel(true)
                .setTicker("免费WiFi有新版本啦~")
                .setSmallIcon(
                        com.qihoo.wifistore.R.drawable.statusbar_conn_safe)
                .setContentTitle("免费WiFi有新版本啦~")
                .setContentText(updateInfo.getMessage()).setContentIntent(intent)
                .build();
        n.defaults = Notification.DEFAULT_SOUND;
        NotificationManager nManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        String messageid = PreferenceUtils.getString(context,
                "push_id_last", "");
        // Cancels the last push message's notification, whose id is the hash of "Push_" plus the
        // stored message id, ignoring any failure. The update always uses notification id 1 and
        // replaces any earlier one.
        if (messageid != null && messageid.length() > 0) {

            String tag = "Push_" + messageid;

            try {
                nManager.cancel(tag.hashCode());
            } catch (Throwable e) {
            }

        }
        nManager.notify(1, n);
    }

    /**
     * 下载更新
     */
    public void downloadUpdate(DownloadApkInfo apkInfo) {
        if (apkInfo == null) {
            return;
        }

        // Without external storage the pending update info is dropped; a download that is already
        // running makes this call do nothing.
        if (!StorageUtil.isExternalStorageMounted()) {
            updateInfo = null;
            Toast.makeText(context, "请检查是否存储卡是否插好", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ApkDownloader.isDownloading()) {
            return;
        }

        if (apkInfo != null) {
            ApkDownloader.resetDownloadState();
        }
        ApkDownloader.startDownload(context, apkInfo, SettingActivity.class,
                new UpdateDownloadListener(this, apkInfo));
    }
}
