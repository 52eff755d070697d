/*
 * Maps a user-info response into a RecordInfo attached as the extra, then forwards the response
 * whether or not the mapping worked. The success flag is not checked; only the response and its
 * data must be non-null.
 */
package unnamed;

import org.json.JSONObject;

final class UserInfoCallback implements ApiCallback {
    final ApiCallback callback;

    UserInfoCallback(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        // A null response or null data skips parsing but still reaches notifyResult.
        if (!(apiResponse == null || apiResponse.data == null)) {
            try {
                JSONObject jsonObj = (JSONObject) apiResponse.data;
                RecordInfo info = new RecordInfo();
                // Each RecordInfo field receives the JSON key shown, for example "remain" into
                // iconUrl and "score" into timestamp, so readers must use these field names.
                info.label = jsonObj.optString("qid");
                info.count = CommonUtil.parseInt(jsonObj.optString("sex"));
                info.detail = jsonObj.optString("duration");
                info.iconUrl = jsonObj.optString("remain");
                info.actionUrl = jsonObj.optString("wifi_num");
                info.level = CommonUtil.parseInt(jsonObj.optString("new_message"));
                info.timestamp = CommonUtil.parseLong(jsonObj.optString("score"));
                info.extraA = jsonObj.optString("display_name");
                info.extraB = jsonObj.optString("image_url");
                // If data is not a JSONObject, the cast throws; the message is logged and the
                // response goes out without an extra.
                apiResponse.setExtra(info);
            } catch (Exception e) {
                CallerLog.debug("AsyncApiHelper", e.getMessage());
            }
        }
        ApiClient.notifyResult(this.callback, apiResponse);
    }

    @Override
    public void onError(int errno, String errmsg) {
        ApiClient.notifyError(this.callback, errno, errmsg);
    }
}
