/*
 * Copies lobby main-page fields from a successful response into the shared LobbyState singleton,
 * attaches that state as the response's extra and forwards the response. Unsuccessful responses go
 * to onError.
 */
package unnamed;

import org.json.JSONObject;

final class LobbyMainCallback implements ApiCallback {
    final ApiCallback callback;

    LobbyMainCallback(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (response == null || !response.isSuccess()) {
            onError(response != null ? response.errno : -1, response != null ? response.errmsg : "");
            return;
        }
        CallerLog.debug("AsyncApiHelper", "LobbyMain data = " + response.data);
        try {
            // Values are written into the singleton, so fields this response lacks keep their
            // earlier values. For example, a missing "broadcast" object leaves the previous
            // broadcast id, title and url in place.
            LobbyState state = LobbyState.getInstance();
            JSONObject res = (JSONObject) response.data;
            state.haveMessage = CommonUtil.parseInt(res.optString("have_message"));
            state.haveLobbyMessage = CommonUtil.parseLong(res.optString("have_lobby_message"));
            JSONObject broadcast = res.optJSONObject("broadcast");
            if (broadcast != null) {
                state.broadcastId = CommonUtil.parseLong(broadcast.optString("id"));
                state.broadcastTitle = broadcast.optString("title");
                state.broadcastUrl = broadcast.optString("url");
            }
            // The ad fields are updated only when the ad object exists and carries an "id".
            if (res.has("ad")) {
                JSONObject ad = res.optJSONObject("ad");
                if (ad != null && ad.has("id")) {
                    state.adId = CommonUtil.parseLong(ad.optString("id"));
                    state.adImg = ad.optString("img");
                    state.adUrl = ad.optString("url");
                }
            }
            // If any step above throws, such as data that is not a JSONObject, setExtra is
            // skipped. The response is still forwarded below, possibly with the state partly
            // updated.
            response.setExtra(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.notifyResult(this.callback, response);
    }

    @Override
    public void onError(int errno, String errmsg) {
        CallerLog.debug("AsyncApiHelper", "LobbyMain: errno = " + errno + " errmsg = " + errmsg);
        ApiClient.notifyError(this.callback, errno, errmsg);
    }
}
