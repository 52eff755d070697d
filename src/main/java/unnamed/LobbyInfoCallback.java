/*
 * Checks a lobby-info response, attaches the lobby data that AsyncApiHelper.parseLobby builds from
 * the data's text, and forwards the response. Failures become errors.
 */
package unnamed;

final class LobbyInfoCallback implements ApiCallback {
    final ApiCallback callback;

    LobbyInfoCallback(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (response == null || !response.isSuccess()) {
            // A null response is reported as errno -1 with an empty message; an unsuccessful
            // response keeps its own errno and errmsg.
            onError(response != null ? response.errno : -1, response != null ? response.errmsg : "");
            return;
        }
        CallerLog.debug("AsyncApiHelper", "LobbyInfo data = " + response.data);
        // With null data the response is still forwarded, just without an extra.
        if (response.data != null) {
            response.setExtra(AsyncApiHelper.parseLobby(response.data.toString()));
        }
        ApiClient.notifyResult(this.callback, response);
    }

    @Override
    public void onError(int errno, String errmsg) {
        CallerLog.debug("AsyncApiHelper", "LobbyInfo: errno = " + errno + " errmsg = " + errmsg);
        ApiClient.notifyError(this.callback, errno, errmsg);
    }
}
