/*
 * Reads the "remain" value from a successful response into the extra as a string and forwards the
 * response. Failures go to onError.
 */
package unnamed;

import org.json.JSONObject;

final class RemainCallback implements ApiCallback {
    final ApiCallback callback;

    RemainCallback(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (apiResponse == null || !apiResponse.isSuccess()) {
            onError(apiResponse != null ? apiResponse.errno : -1, apiResponse != null ? apiResponse.errmsg : "");
            return;
        }
        JSONObject data = (JSONObject) apiResponse.data;
        if (data == null) {
            // Null data is reported with errno -1 but keeps the response's own errmsg.
            onError(-1, apiResponse.errmsg);
            return;
        }
        // Without a "remain" key the response is forwarded with no extra set.
        if (data.has("remain")) {
            apiResponse.setExtra(data.optString("remain"));
        }
        ApiClient.notifyResult(this.callback, apiResponse);
    }

    @Override
    public void onError(int errno, String errmsg) {
        ApiClient.notifyError(this.callback, errno, errmsg);
    }
}
