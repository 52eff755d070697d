/*
 * Parses the message list from a successful response into MessageItem objects, attaches them as
 * the response's extra and forwards the response. Failed responses and null data become errors
 * carrying either errno -1 or the server's own code.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class MessageListCallback implements ApiCallback {
    final ApiCallback callback;

    MessageListCallback(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        CallerLog.debug("AsyncApiHelper", "MessageNewList data = " + response.data);
        if (response == null || !response.isSuccess()) {
            onError(response != null ? response.errno : -1, response != null ? response.errmsg : "");
            return;
        }
        JSONObject res = (JSONObject) response.data;
        // Null data is reported as errno -1 with an empty message, not as an empty list.
        if (res == null) {
            onError(-1, "");
            return;
        }
        List<MessageItem> result = new ArrayList<>();
        if (res != null) {
            // optInt gives 0 when "count" is absent. Items are therefore parsed only when both
            // count and the array length are positive; otherwise an empty list is delivered.
            int count = res.optInt("count");
            JSONArray messageList = res.optJSONArray("list");
            // "count" only gates the loop, while the loop length comes from the array. For
            // example, a count of 2 with an array of 5 still yields 5 items.
            if (count > 0 && messageList.length() > 0) {
                int len = messageList.length();
                for (int i2 = 0; i2 < len; i2++) {
                    JSONObject item = messageList.optJSONObject(i2);
                    MessageItem message = new MessageItem();
                    // optString gives an empty string for a missing key, so absent fields become
                    // "" rather than null.
                    message.msgId = item.optString("id");
                    message.description = item.optString("description");
                    message.m2 = item.optString("m2");
                    message.title = item.optString("title");
                    message.content = item.optString("content");
                    message.mtype = item.optString("mtype");
                    message.createTime = item.optString("createtime");
                    message.detailHtml = item.optString("detail_html");
                    // the same values under the names the message table, list and sorting read
                    message.name = message.title;
                    message.muid = message.msgId;
                    message.time = message.createTime;
                    message.type = message.mtype;
                    message.summary = message.description;
                    message.extra = message.detailHtml;
                    result.add(message);
                }
            }
        }
        // The list, possibly empty, is set before notifying, so the receiving callback can read it
        // from the extra.
        response.setExtra(result);
        ApiClient.notifyResult(this.callback, response);
    }

    @Override
    public void onError(int errno, String errmsg) {
        CallerLog.debug("AsyncApiHelper", "MessageNewList: errno = " + errno + " errmsg = " + errmsg);
        ApiClient.notifyError(this.callback, errno, errmsg);
    }
}
