/*
 * Rebuilds MyScoreActivity's task status map from a server reply and refreshes the reward items
 * with it. Every key in the activity's task key list gets an entry: the server's string when the
 * reply has that key, otherwise a fixed placeholder text. Errors show a toast unless the request
 * came from a push call.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.MyScoreActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScoreTaskCallback implements ApiCallback {

		final MyScoreActivity activity;
		final String source;

		public ScoreTaskCallback(MyScoreActivity activity, String source) {
			this.activity = activity;
			this.source = source;
		}
		
		@Override
		public void onSuccess(ApiResponse response) {
			try {
				JSONObject r = (JSONObject) response.data;
				// The map is first set to null and then replaced with a fresh HashMap, so no
				// entries survive from an earlier reply.
				MyScoreActivity.setStatusMap(activity,
						(Map<String, String>) null);
				MyScoreActivity.setStatusMap(activity, new HashMap<String, String>());
				for (int i = 0; i < MyScoreActivity.getTaskKeys(activity).length; i++) {
					if (r.has(MyScoreActivity.getTaskKeys(activity)[i])) {
						MyScoreActivity.getStatusMap(activity).put(
								MyScoreActivity.getTaskKeys(activity)[i],
								r.getString(MyScoreActivity.getTaskKeys(activity)[i]));
					} else {
						MyScoreActivity.getStatusMap(activity).put(
							MyScoreActivity.getTaskKeys(activity)[i],
							"此任务不存在");
					}
				}
				// The signin object is passed only when the reply has one, otherwise null.
				MyScoreActivity.updateRewardItems(activity,
						MyScoreActivity.getStatusMap(activity),
						r.has("signin") ? r.getJSONObject("signin") : null);
			} catch (Exception e) {
				// Any exception, such as null data, stops the update after the trace is printed;
				// the map may be left partly filled and the reward items unchanged.
				e.printStackTrace();
			}
		}

		@Override
		public void onError(int errno, String errmsg) {
			// A null, empty or different source shows the toast; only "pushcall" suppresses it.
			if (TextUtils.isEmpty(this.source) || !this.source.equals("pushcall")) {
				Toast.makeText(activity, ""+errmsg, Toast.LENGTH_SHORT).show();
			}
		}
	}
