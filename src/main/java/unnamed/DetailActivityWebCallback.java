package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import cn.u360.lightapp.activity.AppDetailActivity;

/** Callback of the app-detail page: a message from the page is the URL of another app's detail page. */
public class DetailActivityWebCallback implements WebCallback {
    final AppDetailActivity activity;

    public DetailActivityWebCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Intent intent = new Intent(activity, AppDetailActivity.class);
        intent.putExtra("url", message);
        activity.startActivity(intent);
    }

    @Override
    public void onDownloadUrl(String url) {
        // the page's download bar is shown by OnlineWebView itself
    }
}
