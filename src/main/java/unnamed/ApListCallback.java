/*
 * Turns a successful API response into a list of ApItem objects, attaches it to the response as
 * its extra and forwards the response to the wrapped callback through ApiClient. Errors pass
 * straight through unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ApListCallback implements ApiCallback {
    final ApiCallback callback;

    ApListCallback(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The list is attached only when the response exists and reports success; any other
        // response goes to notifyResult with no extra set.
        if (response != null && response.isSuccess()) {
            List<ApItem> apList = new ArrayList();
            JSONObject jsonObj = (JSONObject) response.data;
            // A null data object, or one without a "list" key, still delivers an empty list as the
            // extra.
            if (!(jsonObj == null || !jsonObj.has("list"))) {
                // A parse failure, such as a list entry that is not a JSON object, ends the loop
                // silently but keeps the items already added, so a partial list is delivered.
                try {
                    JSONArray jsonArray = jsonObj.getJSONArray("list");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = (JSONObject) jsonArray.get(i);
                            ApItem ap = new ApItem();
                            ap.id = item.optString("id");
                            ap.ssid = item.optString("ssid");
                            // optString turns a numeric JSON value into its text, so these fields
                            // may arrive as numbers or strings before CommonUtil.parseInt converts
                            // them.
                            ap.connectUserCount = CommonUtil.parseInt(item.optString("connect_user_count"));
                            ap.revenue = CommonUtil.parseInt(item.optString("revenue"));
                            ap.invalid = CommonUtil.parseInt(item.optString("invalid"));
                            apList.add(ap);
                        }
                    }
                } catch (Exception e) {
                }
            }
            response.setExtra(apList);
        }
        ApiClient.notifyResult(this.callback, response);
    }

    @Override
    public void onError(int errno, String errmsg) {
        ApiClient.notifyError(this.callback, errno, errmsg);
    }
}
