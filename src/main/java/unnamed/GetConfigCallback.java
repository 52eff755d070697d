/*
 * Handles the User.getConfig reply. If data is a JSON object with a non-empty url, that url goes
 * to UrlBuilder.prefetch. The response is then forwarded unchanged, whatever its errno.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

final class GetConfigCallback implements ApiCallback {
    
    final ApiCallback callback;
    
    GetConfigCallback(ApiCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(ApiResponse response) {
        if (response != null && response.data != null) {
            try {
                String countryCallback = ((JSONObject)response.data).optString("url");
                if (!TextUtils.isEmpty(countryCallback)) {
                    UrlBuilder.prefetch(countryCallback);
                }
            } catch (Exception e) {
            }
        }
        
        ApiClient.notifyResult(callback, response);
    }
    
    @Override
    public void onError(int code, String msg) {
        ApiClient.notifyError(callback, code, msg);
    }
}
