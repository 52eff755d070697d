/*
 * Unpacks the Wifi.getNearbyList reply. On errno 0 it decrypts data.list with CryptoUtils and
 * stores the plaintext in the response's extra before forwarding. A data value that is not a JSON
 * object, or a failed decryption, is reported as error -1, which arrives with an empty message.
 */
package unnamed;

import org.json.JSONObject;

final class NearbyWifiCallback implements ApiCallback {
    
    final ApiCallback callback;
    
    NearbyWifiCallback(ApiCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(ApiResponse response) {
        if (response != null && response.isSuccess()) {
            CallerLog.debug("AsyncApiHelper", "data = " + response.data);
            JSONObject data = null;
            try {
                // A cast failure is swallowed, leaving data null so the branch below reports it.
                data = (JSONObject)response.data;
            } catch (Throwable t) {
            }
            if (data == null) {
                onError(-1, "");
            } else {
                String jNearby = data.optString("list");
                if (jNearby == null) {
                    onError(-1, "");
                } else {
                    try {
						jNearby = CryptoUtils.decrypt(jNearby, "Wifi.getNearbyList");
					} catch (Exception e) {
						e.printStackTrace();
						onError(-1, "");
						return;
					}
                    
                    CallerLog.debug("AsyncApiHelper", "WiFiGetNearby jStr = " + jNearby);
                    // Callers read the decrypted list from extra; data still holds the encrypted
                    // value.
                    response.setExtra(jNearby);
                    ApiClient.notifyResult(callback, response);
                }
            }
        } else {
            // A nonzero errno is forwarded as is; a null response becomes -1.
            int errno = response != null ? response.errno : -1;
            String errmsg = response != null ? response.errmsg : "";
            onError(errno, errmsg);
        }
    }
    
    @Override
    public void onError(int code, String msg) {
        ApiClient.notifyError(callback, code, msg);
    }
    
}
