/*
 * Unpacks the Wifi.password reply. On errno 0 it decrypts data.list and places the plaintext in
 * extra, leaving data unchanged. A missing data object or a failed decryption gives error -1 with
 * an empty message. A nonzero errno is passed on as is.
 */
package unnamed;

import org.json.JSONObject;

final class WifiPasswordCallback implements ApiCallback {
    
    final ApiCallback callback;
    
    WifiPasswordCallback(ApiCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(ApiResponse response) {
        if (response != null && response.isSuccess()) {
            JSONObject data = (JSONObject)response.data;
            if (data == null) {
                onError(-1, "");
            } else {
                String str = data.optString("list");
                if (str == null) {
                    onError(-1, "");
                } else {
                    try {
						str = CryptoUtils.decrypt(str, "Wifi.password");
					} catch (Exception e) {
						e.printStackTrace();
						onError(-1, "");
						return;
					}
                    // Callers must read extra for the decrypted list; data still carries the
                    // encrypted text.
                    response.setExtra(str);
                    ApiClient.notifyResult(callback, response);
                }
            }
        } else {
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
