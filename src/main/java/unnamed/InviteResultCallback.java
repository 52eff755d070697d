/*
 * Applies the invite info returned by the server to the share-invite activity. It parses the apk
 * link, user count, total score and score per user from the response JSON and sets each on the
 * activity. Each value is written to the "invite" shared preferences only when it differs from the
 * stored one, and then the views are refreshed. A change in score per user also sends a broadcast
 * intent. On an API error, the activity result is set to code 0 with an "ApiError" action.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;

import com.qihoo.freewifi.activity.ShareInviteDialogActivity;

import org.json.JSONObject;

public class InviteResultCallback implements ApiCallback {

    final ShareInviteDialogActivity activity;

    public InviteResultCallback(ShareInviteDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // A null payload leaves the activity and preferences unchanged.
        if (response.data != null) {
            try {
                // The data is parsed again from its string form. optString yields an empty string
                // for a missing key, so absent fields are set and stored as empty.
                JSONObject object = new JSONObject(response.data.toString());
                ShareInviteDialogActivity.setInviteApkUrl(object.optString("apk_url"));
                ShareInviteDialogActivity.setInviteUserCount(this.activity, object.optString("user_count"));
                ShareInviteDialogActivity.setInviteTotalScore(this.activity, object.optString("total_score"));
                ShareInviteDialogActivity.setScorePerUser(this.activity, object.optString("score_per_user"));
                SharedPreferences sharedPreferences = this.activity.getSharedPreferences("invite", 0);
                // The stored default is "100", so a first response carrying "100" causes neither a
                // write nor a broadcast.
                if (!sharedPreferences.getString("invite_score_per_user", "100").equals(ShareInviteDialogActivity
                        .getScorePerUser(this.activity))) {
                    sharedPreferences.edit().putString("invite_score_per_user", ShareInviteDialogActivity
                            .getScorePerUser(this.activity)).commit();
                    Intent intent = new Intent("com.qihoo.freewifi.invite_score_per_user");
                    this.activity.sendBroadcast(intent);
                }
                if(!sharedPreferences.getString("invite_apk_url", "").equals(ShareInviteDialogActivity
                        .getInviteApkUrl())){
                    sharedPreferences.edit().putString("invite_apk_url", ShareInviteDialogActivity
                            .getInviteApkUrl()).commit();
                }
                if(!sharedPreferences.getString("invite_user_count", "").equals(ShareInviteDialogActivity
                        .getInviteUserCount(this.activity))){
                    sharedPreferences.edit().putString("invite_user_count", ShareInviteDialogActivity
                            .getInviteUserCount(this.activity)).commit();
                }
                if(!sharedPreferences.getString("invite_total_score", "").equals(ShareInviteDialogActivity
                        .getInviteTotalScore(this.activity))){
                    sharedPreferences.edit().putString("invite_total_score", ShareInviteDialogActivity
                            .getInviteTotalScore(this.activity)).commit();
                }
                // This is only reached when every step above succeeded. A parse or storage failure
                // skips the view refresh and is only printed.
                this.activity.updateViews();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        Intent intent = new Intent();
        intent.setAction("ApiError");
        // 0 is the value of Activity.RESULT_CANCELED.
        this.activity.setResult(0, intent);
    }
}
