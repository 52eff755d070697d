package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

/**
 * JavaScript bridge of the light-app pages, registered as "webview". Each call is handed to the
 * page's {@link OnlineWebViewHandler} as a message (201-211) and handled on the UI thread.
 */
public class JsInterface {
    private final Context context;
    private final Handler handler;

    public JsInterface(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    private void post(int what, Object obj) {
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }

    /** Continue a download (app JSON). */
    @JavascriptInterface
    public void startDownload(String appJson) {
        post(201, appJson);
    }

    /** New download (app JSON); asks first when not on Wi-Fi. */
    @JavascriptInterface
    public void download(String appJson) {
        post(202, appJson);
    }

    @JavascriptInterface
    public void pauseDownload(String appJson) {
        post(203, appJson);
    }

    /** Continue a download; asks first when not on Wi-Fi. */
    @JavascriptInterface
    public void continueDownload(String appJson) {
        post(204, appJson);
    }

    /** Restarts the downloads of a JSON array of apps. */
    @JavascriptInterface
    public void restoreDownloads(String appListJson) {
        post(205, appListJson);
    }

    /** A message for the page's host (WebCallback.onMessage). */
    @JavascriptInterface
    public void sendMessage(String message) {
        post(206, message);
    }

    /** The page's downloadable app (result != 0) or none (0): shows or hides the bottom bar. */
    @JavascriptInterface
    public void setDownloadInfo(int result, String appJson) {
        Message msg = handler.obtainMessage(207, result, 0, appJson);
        handler.sendMessage(msg);
    }

    /** Sends the pending app status JSON to the page. */
    @JavascriptInterface
    public void sendPendingStatus() {
        post(208, null);
    }

    /** Asks for the app status JSON to be sent to the page. */
    @JavascriptInterface
    public void requestStatus() {
        post(209, null);
    }

    /** The page handles horizontal swipes itself (true) or not (false). */
    @JavascriptInterface
    public void setTouchIntercept(boolean pageHandlesTouch) {
        post(pageHandlesTouch ? 210 : 211, null);
    }
}
