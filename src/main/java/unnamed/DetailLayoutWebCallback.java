package unnamed;

import android.text.TextUtils;

import cn.u360.lightapp.activity.AppDetailLayout;

/** Callback of an app-detail layout: a message from the page is the URL of a detail page to show in it. */
public class DetailLayoutWebCallback implements WebCallback {
    final AppDetailLayout layout;

    public DetailLayoutWebCallback(AppDetailLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        AppDetailLayout.getWebView(layout).setUrl(message);
    }

    @Override
    public void onDownloadUrl(String url) {
        // the page's download bar is shown by OnlineWebView itself
    }
}
