/*
 * Reply handler for the score query started by MineUserInfoCallback. It adds the returned score to
 * the cached account score and stores the sum; on error it shows a toast through the owner's
 * fragment.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

class ScoreQueryCallback implements ApiCallback {
    final MineUserInfoCallback owner;

    ScoreQueryCallback(MineUserInfoCallback mineUserInfoCallback) {
        owner = mineUserInfoCallback;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        JSONObject data = (JSONObject)response.data;
        if (data != null) {
            String score = data.optString("score");
            // An empty or missing score counts as 0, so "" adds nothing, while "40" added to 200
            // stores 240. Non-numeric text makes Long.valueOf throw NumberFormatException.
            long scoreRealTime = TextUtils.isEmpty(score) ? 0 : Long.valueOf(score);
            long totalScore = AccountManager2.getInstance().loadAccount().getScore() + scoreRealTime;
            AccountManager2.getInstance().updateRemainTime(totalScore);
        }
    }

    @Override
    public void onError(int code, String message) {
        Toast.makeText(owner.fragment.getActivity(), "请求失败 " + message, Toast.LENGTH_SHORT).show();
    }
}
