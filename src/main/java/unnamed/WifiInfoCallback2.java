/*
 * Unpacks the Wifi.info reply. On errno 0 it decrypts data.info, writes the plaintext back into
 * data, and puts data's JSON text in extra before forwarding. Every failure, including a server
 * errno, is reported as -100002. The server's errmsg is passed along only for a server errno;
 * other failures send an empty message.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class WifiInfoCallback2 implements ApiCallback {
    
    final ApiCallback callback;
    
    WifiInfoCallback2(ApiCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onSuccess(ApiResponse response) {
        if (response != null && response.isSuccess()) {
            CallerLog.debug("AsyncApiHelper", "data = " + response.data);
            JSONObject data = (JSONObject)response.data;
            if (data == null) {
                onError(-100002, "");
            } else {
                String wInfo = data.optString("info");
                if (wInfo == null) {
                    onError(-100002, "");
                } else {
                    try {
        				wInfo = CryptoUtils.decrypt(wInfo, "Wifi.info");
        			} catch (Exception e) {
        				e.printStackTrace();
        				onError(-100002, "");
        				return;
        			}
                    CallerLog.debug("AsyncApiHelper", "WiFiInfo jStr = " + wInfo);
                    
                    try {
                        // This changes response.data in place, so data and extra both end up
                        // holding the decrypted info. If the put fails, it is only logged and the
                        // encrypted value stays.
                        data.put("info", wInfo);
                    } catch (JSONException e) {
						e.printStackTrace();
					}
                    
                    response.setExtra(data.toString());
                    ApiClient.notifyResult(callback, response);
                }
            }
        } else {
            String errmsg = response != null ? response.errmsg : "";
            onError(-100002, errmsg);
        }
    }
    
    @Override
    public void onError(int code, String msg) {
        ApiClient.notifyError(callback, code, msg);
    }
}
