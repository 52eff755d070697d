package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

/** Result of completing the "bind phone" score task on the score page: tells the reward or the error. */
public class MyScoreCallback implements ApiCallback {
    final ScoreTextCallback owner;

    public MyScoreCallback(ScoreTextCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        String score = null;
        if (response != null && response.data instanceof JSONObject) {
            score = ((JSONObject) response.data).optString("score");
        }
        String text = TextUtils.isEmpty(score) || "0".equals(score)
                ? "任务已完成" : "任务已完成，获得" + score + "积分";
        Toast.makeText(owner.activity, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(int errno, String errmsg) {
        if (!TextUtils.isEmpty(errmsg)) {
            Toast.makeText(owner.activity, errmsg, Toast.LENGTH_SHORT).show();
        }
    }
}
