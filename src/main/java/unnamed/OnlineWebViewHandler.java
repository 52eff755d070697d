/*
 * Dispatches messages with what codes 201 to 211 to static methods on OnlineWebView for the view
 * given at construction, passing msg.obj along. Two codes switch whether the web view's parent may
 * intercept touch events, and one forwards a string to the view's callback. Each remaining code
 * calls the matching OnlineWebView method, and unknown codes are ignored.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.u360.lightapp.ui.OnlineWebView;

public class OnlineWebViewHandler extends Handler
{
    final OnlineWebView webView;

    public OnlineWebViewHandler(OnlineWebView webView)
    {
        this.webView = webView;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
        case 210: {
            // The view and its parent are both null-checked, so the call is skipped when either is
            // missing. Passing true stops the parent and its ancestors from intercepting touches,
            // so the web view keeps the gesture.
            if (OnlineWebView.getWebView(webView) != null && OnlineWebView.getWebView(webView).getParent() != null) {
                OnlineWebView.getWebView(webView).getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        }

        case 211: {
            // Passing false hands touch interception back to the parent chain.
            if (OnlineWebView.getWebView(webView) != null && OnlineWebView.getWebView(webView).getParent() != null) {
                OnlineWebView.getWebView(webView).getParent().requestDisallowInterceptTouchEvent(false);
            }
            break;
        }

        case 209: {
            OnlineWebView.onStatusRequested(webView);
            break;
        }

        case 208: {
            OnlineWebView.flushPendingStatus(webView);
            break;
        }

        case 207: {
            // This is the only code that passes msg.arg1 as well as obj.
            OnlineWebView.onDownloadResult(webView, msg.arg1, msg.obj);
            break;
        }

        case 206: {
            // obj is cast to String, so a sender must put a String or null in obj for this code.
            // With no callback set, the message is dropped.
            if (OnlineWebView.getCallback(webView) != null) {
                OnlineWebView.getCallback(webView).onMessage((String) msg.obj);
            }
            break;
        }

        case 205: {
            OnlineWebView.onRestoreDownloads(webView, msg.obj);
            break;
        }

        case 204: {
            OnlineWebView.onConfirmStartDownload(webView, msg.obj);
            break;
        }

        case 203: {
            OnlineWebView.onPauseDownload(webView, msg.obj);
            break;
        }

        case 202: {
            OnlineWebView.onConfirmDownload(webView, msg.obj);
            break;
        }

        case 201:
            OnlineWebView.onStartDownload(webView, msg.obj);
            break;

        default:
            break;
        }
    }

}
