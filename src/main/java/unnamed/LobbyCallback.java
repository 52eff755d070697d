/*
 * Handles the reply to a lobby score request for MyScoreActivity. On a successful response it adds
 * score_add to the stored account score, shows and saves the new total, records next_score in
 * ConfigManager, opens the score result screen, updates the register item and moves it to the
 * bottom. In every case onSuccess then marks the lobby as checked and notifies status listeners;
 * onError only logs and shows a toast.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.MyScoreActivity;
import com.qihoo.freewifi.account.activity.ScoreResultActivity;

import org.json.JSONObject;

public class LobbyCallback implements ApiCallback {

		final MyScoreActivity activity;

		public LobbyCallback(MyScoreActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onSuccess(ApiResponse response) {
			Logger.debug("Lobby", "data = " + response.data);
			if (response.isSuccess()) {
				JSONObject jo = (JSONObject) response.data;
				if (jo != null) {
					String scoreAdd = jo.optString("score_add");
					String nextScore = jo.optString("next_score");

					// A missing or empty score_add counts as 0; e.g. a stored score of 120 with
					// score_add "30" shows 150.
					long addScore = TextUtils.isEmpty(scoreAdd) ? 0 : Long
							.valueOf(scoreAdd);
					long curScore = AccountManager2.getInstance()
							.loadAccount().getScore() + addScore;

					MyScoreActivity.getAccountView(activity).setText(
							String.valueOf(curScore));
					AccountManager2.getInstance().updateRemainTime(
							curScore);

					ConfigManager.getInstance().markSuccess(
							CommonUtil.parseInt(nextScore));
					ScoreResultActivity.startScoreResult(activity,
							scoreAdd);
					MyScoreActivity.getRegisterItem(activity).getValueView().setText(
							nextScore);
					MyScoreActivity.getRegisterItem(activity).getSubtitleView().setText(
							"" + nextScore + "");
				}
				// Runs for any successful response, even when the data object is null.
				MyScoreActivity
						.moveItemToBottom(activity, MyScoreActivity.getRegisterItem(activity));
			}

			// This sits outside the success check, so the lobby flag is set even when the server
			// reports failure.
			ScoreState s = ConfigManager.getInstance().getStatus();
			s.lobbyChecked = true;
			ConfigManager.getInstance().notifyStatusChanged(s);
		}

		@Override
		public void onError(int errno, String errmsg) {
			Logger.info(MyScoreActivity.class, "" + errno + "--errmsg"
					+ errmsg);
			ToastUtil.show(activity, "", Toast.LENGTH_SHORT);
		}
	}
