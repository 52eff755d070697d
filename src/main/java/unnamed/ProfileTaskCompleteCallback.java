package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;
import com.qihoo.freewifi.account.activity.ScoreResultActivity;

import org.json.JSONObject;

/** Result of completing the "bind phone" coin task from the profile page: the coins are added and shown. */
public class ProfileTaskCompleteCallback implements ApiCallback {
    final AccountProfileActivity activity;

    public ProfileTaskCompleteCallback(AccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        JSONObject jo = (JSONObject) response.data;
        if (jo != null) {
            String scoreAdd = jo.optString("score");
            long addScore = TextUtils.isEmpty(scoreAdd) ? 0 : Long.valueOf(scoreAdd);
            AccountInfo account = AccountManager2.getInstance().loadAccount();
            if (account != null) {
                AccountManager2.getInstance().updateRemainTime(account.getScore() + addScore);
            }
            ScoreResultActivity.startScoreResult(activity, scoreAdd);
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        Toast.makeText(activity, "" + errmsg, Toast.LENGTH_SHORT).show();
    }
}
