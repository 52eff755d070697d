/*
 * Handles the reply to a share request. A successful reply passes the score added, today's score
 * and the Wi-Fi id from its data object to the share activity, then asks the message manager to
 * fetch new messages. An unsuccessful reply, a null reply and a transport error all go to
 * onShareError.
 */
package unnamed;

import com.qihoo.freewifi.activity.ShareActivity;

import org.json.JSONObject;

public class ShareResultCallback implements ApiCallback {
  final ShareActivity activity;

  public ShareResultCallback(ShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(ApiResponse response) {
    if (response != null) {
      if (response.isSuccess()) {
        String scoreAdd = null;
        String todayScore = null;
        String wifiId = null;
        if (response.data != null) {
          try {
            // If data is not a JSONObject, the cast fails and the exception is logged. The three
            // values stay null, but success is still reported. A missing key gives an empty string
            // from optString, not null.
            JSONObject jsonData = (JSONObject) response.data;
            scoreAdd = jsonData.optString("score_add");
            todayScore = jsonData.optString("today_score");
            wifiId = jsonData.optString("wifi_id");
          } catch (Exception e) {
            CallerLog.debug("ShareActivity", e.getMessage());
          }
        }
        ShareActivity.onShareSuccessFrom(activity, scoreAdd, todayScore, wifiId);

        WifiMessageManager.getInstance().requestMessages();
      } else {
        activity.onShareError(response.errno, response.errmsg, response);
      }
    } else {
      // A null reply and a transport error pass no response object, so onShareError receives null
      // as its last argument.
      activity.onShareError(0, "", null);
    }
  }

  @Override
  public void onError(int err, String errMsg) {
    activity.onShareError(err, "", null);
  }
}
