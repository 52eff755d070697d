package unnamed;

import android.graphics.Bitmap;

import com.qihoo.freewifi.service.WifiService;

/** Shows the push notification once its image has been loaded. */
class PushImageCallback implements SuccessCallback<Bitmap> {

    final WifiService service;
    final String pushId;
    final String title;
    final String contentText;
    final String tickerText;
    final String url;
    final String jumpActivity;
    final String downloadApp;

    PushImageCallback(WifiService service, String pushId, String title, String contentText,
            String tickerText, String url, String jumpActivity, String downloadApp) {
        this.service = service;
        this.pushId = pushId;
        this.title = title;
        this.contentText = contentText;
        this.tickerText = tickerText;
        this.url = url;
        this.jumpActivity = jumpActivity;
        this.downloadApp = downloadApp;
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        PushNotificationUtil.showPushNotification(service, pushId, title, contentText, tickerText,
                url, jumpActivity, downloadApp, bitmap);
    }
}
