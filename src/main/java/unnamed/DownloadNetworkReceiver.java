package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.u360.lightapp.download.DownloadService;

/** Network change for the light-app {@link DownloadService}: with no connection left, all downloads are paused. */
public class DownloadNetworkReceiver extends BroadcastReceiver {
    final DownloadService service;

    public DownloadNetworkReceiver(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SystemUtils.isNetworkConnected(context)) {
            DownloadService.stopAll(service);
        }
    }
}
