package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

import org.json.JSONObject;

/** Result of completing the "bind phone" score task from the profile page: tells the reward or the error. */
public class ProfileTaskCompleteCallback implements ApiCallback {
    final AccountProfileActivity activity;

    public ProfileTaskCompleteCallback(AccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        String score = null;
        if (response != null && response.data instanceof JSONObject) {
            score = ((JSONObject) response.data).optString("score");
        }
        String text = TextUtils.isEmpty(score) || "0".equals(score)
                ? "任务已完成" : "任务已完成，获得" + score + "积分";
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(int errno, String errmsg) {
        if (!TextUtils.isEmpty(errmsg)) {
            Toast.makeText(activity, errmsg, Toast.LENGTH_SHORT).show();
        }
    }
}
