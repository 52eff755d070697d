/*
 * Adds a score from the server to the locally stored account score and saves the sum through
 * updateRemainTime; errors are ignored.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

import org.json.JSONObject;

public class AccountProfileScoreCallback implements ApiCallback {
    final AccountProfileActivity activity;

    public AccountProfileScoreCallback(AccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        JSONObject scoreData = (JSONObject) response.data;
        if (scoreData != null) {
            String scoreStr = scoreData.optString("score");
            // An empty score string counts as 0; for example "30" with a stored score of 70 passes
            // 100 to updateRemainTime, while a non-numeric string makes Long.valueOf throw.
            long score = TextUtils.isEmpty(scoreStr) ? 0L : Long.valueOf(scoreStr);
            AccountInfo info = AccountManager2.getInstance().loadAccount();
            long total = score + info.getScore();
            AccountManager2.getInstance().updateRemainTime(total);
        }
    }

    @Override
    public void onError(int errno, String errmsg) {

    }
}
