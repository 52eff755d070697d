/*
 * Validates a task-completion response and forwards it as received. An unsuccessful response or
 * missing data is turned into an error with the server's code or -1.
 */
package unnamed;

import org.json.JSONObject;

final class TaskCompleteCallback implements ApiCallback {
    final ApiCallback callback;

    TaskCompleteCallback(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (response == null || !response.isSuccess()) {
            onError(response != null ? response.errno : -1, response != null ? response.errmsg : "");
            return;
        }
        CallerLog.debug("AsyncApiHelper", "TaskComplete data = " + response.data);
        JSONObject jsonObj = (JSONObject) response.data;
        // A successful response without data is reported as errno -1 with an empty message.
        if (jsonObj == null) {
            onError(-1, "");
        } else {
            ApiClient.notifyResult(this.callback, response);
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        CallerLog.debug("AsyncApiHelper", "TaskComplete: errno = " + errno + " errmsg = " + errmsg);
        ApiClient.notifyError(this.callback, errno, errmsg);
    }
}
