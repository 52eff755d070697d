package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.u360.lightapp.ui.OnlineWebView;

/**
 * App installed / removed, for a light-app page: tells the page the app's new status and, for the
 * app shown in the bottom bar, updates the action button (open / install / download).
 */
public class OnlinePackageReceiver extends BroadcastReceiver {
    final OnlineWebView view;

    public OnlinePackageReceiver(OnlineWebView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (OnlineWebView.getStatusJson(view) != null) {
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                OnlineWebView.putAppStatus(view, packageName, "INSTALLED");
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                OnlineWebView.putAppStatus(view, packageName, "UNINSTALLED");
            }
        }
        DownloadInfo2 info = OnlineWebView.getDownloadInfo(view);
        if (info != null && packageName.equals(info.getPackageName())) {
            OnlineWebView.refreshActionButton(view, info);
        }
    }
}
