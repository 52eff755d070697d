/*
 * Reacts to the bind-phone security step in MyScoreActivity: on success it moves the bind-phone
 * item to the bottom, replaces its subtitle and reports the task as complete through
 * AsyncApiHelper with a MyScoreCallback built from this callback; on failure it shows the message
 * as a toast.
 */
package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.account.activity.MyScoreActivity;

public class ScoreTextCallback implements SecurityInfoListener {
		final MyScoreActivity activity;

		public ScoreTextCallback(MyScoreActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onSuccess(String text) {
			MyScoreActivity.moveItemToBottom(activity, MyScoreActivity.getBindPhoneItem(activity));
			MyScoreActivity.getBindPhoneItem(activity).getSubtitleView().setText("");
			AsyncApiHelper.completeTask("", new MyScoreCallback(this));
		}

		@Override
		public void onFailure(String text) {
			Toast.makeText(activity, "" + text,
					Toast.LENGTH_SHORT).show();
		}
	}
