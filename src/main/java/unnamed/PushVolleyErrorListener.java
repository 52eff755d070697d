/*
 * Logs a failed push image request at debug level, skipping null errors and empty messages.
 */
package unnamed;

import android.text.TextUtils;

final class PushVolleyErrorListener implements ErrorCallback {

    @Override
    public void onErrorResponse(RequestError error) {
        if (error != null && (!TextUtils.isEmpty(error.getMessage()))) {
            CallerLog.debug("PushNotificationUtil", "WiFiInfo PushMsg VolleyError = " + error.getMessage());
        }
    }
}
