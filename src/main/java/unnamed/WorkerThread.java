package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;

import cn.u360.lightapp.ui.OnlineWebView;

/**
 * Background load of the light-app download records: builds the page's app status
 * table (package name -> WAITING / DOWNLOADING / PAUSE / CANCEL / FINISHED / ERROR)
 * and sends it to the page on the main thread.
 */
public class WorkerThread extends Thread {

    final OnlineWebView view;

    public WorkerThread(OnlineWebView view) {
        super("OnlineWebView-worker");
        this.view = view;
    }

    @Override
    public void run() {
        Context context = OnlineWebView.contextOf(view);
        if (context == null) {
            return;
        }
        JSONObject status = new JSONObject();
        try {
            SoftDbManager manager = SoftDbManager.getInstance();
            manager.init(context.getApplicationContext());
            ArrayList all = manager.getAll();
            for (Object o : all) {
                DownloadInfo2 info = (DownloadInfo2) o;
                String text = DownloadStatusReceiver.statusText(info.getDownloadStatus());
                if (info.getPackageName() != null && text != null) {
                    status.put(info.getPackageName(), text);
                }
            }
        } catch (Exception e) {
            CallerLog.error("WorkerThread", "load download status failed: " + e);
        }
        final JSONObject result = status;
        view.post(new Runnable() {
            @Override
            public void run() {
                OnlineWebView.setStatusJson(view, result);
                OnlineWebView.setStatusPending(view, true);
                OnlineWebView.flushPendingStatus(view);
            }
        });
    }
}
