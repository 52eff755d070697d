package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.u360.lightapp.ui.OnlineWebView;

/**
 * Listens to the light-app DownloadService broadcasts ("cn.u360.lightapp.DOWNLOAD_STATUS_CHANAGED":
 * packageName, downloadStatus, downloadProgress) and updates the page's app status and,
 * for the app shown in the bottom bar, the progress / action button.
 * Status codes: 1 waiting, 2 started, 3 resumed, 4 progress, 5 paused, 6 cancelled,
 * 7 deleted, 9 finished, -1 error.
 */
public class DownloadStatusReceiver extends BroadcastReceiver {
    final OnlineWebView view;

    public DownloadStatusReceiver(OnlineWebView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String packageName = intent.getStringExtra("packageName");
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        int status = intent.getIntExtra("downloadStatus", 0);
        int progress = intent.getIntExtra("downloadProgress", -1);

        String jsStatus = statusText(status);
        if (jsStatus != null && OnlineWebView.getStatusJson(view) != null) {
            OnlineWebView.putAppStatus(view, packageName, jsStatus);
        }

        DownloadInfo2 info = OnlineWebView.getDownloadInfo(view);
        if (info == null || !packageName.equals(info.getPackageName())
                || OnlineWebView.getProgressLayout(view) == null) {
            return;
        }
        if (progress >= 0) {
            info.setProgress(progress);
        }
        switch (status) {
            case 1:
                OnlineWebView.onShowProgressView(view);
                OnlineWebView.getProgressLayout(view).post(new WebViewLoadTask(view, info));
                break;
            case 2:
            case 3:
            case 4:
                OnlineWebView.onShowProgressView(view);
                OnlineWebView.getProgressLayout(view).post(new ResultDispatcher2(view, info));
                break;
            case 5:
                OnlineWebView.onShowProgressView(view);
                OnlineWebView.getProgressLayout(view).post(new WebViewContinueTask(view, info));
                break;
            default:
                OnlineWebView.refreshActionButton(view, info);
                break;
        }
    }

    static String statusText(int status) {
        switch (status) {
            case 1:
                return "WAITING";
            case 2:
            case 3:
            case 4:
                return "DOWNLOADING";
            case 5:
                return "PAUSE";
            case 6:
            case 7:
                return "CANCEL";
            case 9:
                return "FINISHED";
            case -1:
                return "ERROR";
            default:
                return null;
        }
    }
}
