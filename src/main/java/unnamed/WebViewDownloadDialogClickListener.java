package unnamed;

import android.content.DialogInterface;

import cn.u360.lightapp.ui.OnlineWebView;

/** "Continue" on the mobile-network warning: starts the download anyway. */
public class WebViewDownloadDialogClickListener implements DialogInterface.OnClickListener {

    final OnlineWebView view;
    private final Object target;

    public WebViewDownloadDialogClickListener(OnlineWebView view, Object target) {
        this.view = view;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OnlineWebView.onStartDownload(view, target);
    }
}
