package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.u360.lightapp.download.DownloadService;

/**
 * Messages of the light-app {@link DownloadService}'s download task ({@link ApkDownloadTask}):
 * 4 progress (arg1 percent), 8 failed (obj the app, arg1 1 = tell the user), 9 finished (obj the app).
 * The icon loader's -1 (icon saved) needs nothing here.
 */
public class DownloadServiceHandler extends Handler {
    final DownloadService service;

    public DownloadServiceHandler(DownloadService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                DownloadService.postProgress(service, msg.arg1);
                break;
            case 8:
                DownloadService.failTask(service, (DownloadInfo2) msg.obj, msg.arg1 == 1);
                break;
            case 9:
                DownloadService.finishTask(service, (DownloadInfo2) msg.obj);
                break;
            default:
                break;
        }
    }
}
