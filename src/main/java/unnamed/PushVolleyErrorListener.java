package unnamed;

import android.text.TextUtils;

final class PushVolleyErrorListener implements as {

    @Override
    public void a(ay error) {
        if (error != null && (!TextUtils.isEmpty(error.getMessage()))) {
            CallerLog.debug("PushNotificationUtil", "WiFiInfo PushMsg VolleyError = " + error.getMessage());
        }
    }
}
