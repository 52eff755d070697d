/*
 * Handles the reply to a score-earning request for MyScoreActivity: it adds the returned score to
 * the stored account score, shows and saves the total, refreshes the config, opens the score
 * result screen and moves the friend item to the bottom. Errors show the server message as a
 * toast.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.MyScoreActivity;
import com.qihoo.freewifi.account.activity.ScoreResultActivity;

import org.json.JSONObject;

public class ScoreCallback implements ApiCallback {
		final MyScoreActivity activity;

		public ScoreCallback(MyScoreActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(ApiResponse response) {
			// There is no isSuccess check here, so any response with a data object is applied.
			JSONObject jo = (JSONObject) response.data;
			if (jo != null) {
				String scoreAdd = jo.optString("score");

				// An empty score counts as 0, so the total shown is the stored score.
				long addScore = TextUtils.isEmpty(scoreAdd) ? 0 : Long
						.valueOf(scoreAdd);
				long curScore = AccountManager2.getInstance().loadAccount()
						.getScore() + addScore;
				MyScoreActivity.getAccountView(activity).setText(String.valueOf(curScore));
				AccountManager2.getInstance().updateRemainTime(curScore);
				ConfigManager.getInstance().fetchConfig();
				ScoreResultActivity.startScoreResult(activity, scoreAdd);
				MyScoreActivity.moveItemToBottom(activity, MyScoreActivity.getFriendItem(activity));
			}
		}

		@Override
		public void onError(int errno, String errmsg) {
			Toast.makeText(activity, "" + errmsg,
					Toast.LENGTH_SHORT).show();
		}
	}
