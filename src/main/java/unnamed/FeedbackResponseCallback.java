/*
 * Handles the server reply to a feedback submission. A non-zero errno aborts with the server's
 * message. Anything else counts as success: the contact is stored, the form and saved draft are
 * cleared, and the activity closes.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.activity.FeedbackActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackResponseCallback implements SuccessCallback<String> {
    final FeedbackActivity activity;

    public FeedbackResponseCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        CallerLog.debug("FeedbackActivity", "onResponse = " + response);
        // A null reply, unparseable JSON or a missing errno (read as 0) all fall through to the
        // success path below.
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                if (json != null) {
                    CallerLog.debug("FeedbackActivity", "errno:" + json.optString("errno") + " msg = " + json.optString("errmsg"));
                    // On a non-zero errno the form and draft are left as they are, and the toast
                    // is skipped when errmsg is empty.
                    if (json.optInt("errno", 0) != 0) {
                        if (FeedbackActivity.getRequestQueue(activity) != null) {
                            FeedbackActivity.getRequestQueue(activity).dismiss();
                            FeedbackActivity.setRequestQueue(activity, null);
                        }
                        String errmsg = json.optString("errmsg");
                        if (!TextUtils.isEmpty(errmsg)) {
                            ToastUtil.show(activity, errmsg, 0);
                        }
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The contact is read before the fields are cleared below, and it is kept under
        // "feedback_contact" only when it is non-empty after trimming.
        String concat = FeedbackActivity.getContactEdit(activity).getText().toString().trim();
        if (!TextUtils.isEmpty(concat)) {
            PreferenceUtils.putString(activity.getApplicationContext(), "feedback_contact", concat);
        }
        FeedbackActivity.getContentEdit(activity).setText("");
        FeedbackActivity.getContactEdit(activity).setText("");
        PreferenceUtils.putString(activity, "feedback", "");

        // The activity finishes only while the pending object is still set; otherwise the form is
        // cleared but the screen stays open.
        if (FeedbackActivity.getRequestQueue(activity) != null) {
            FeedbackActivity.getRequestQueue(activity).dismiss();
            ToastUtil.show(activity, "感谢您的反馈~", 0);
            FeedbackActivity.setRequestQueue(activity, null);
            activity.finish();
        }
    }
}
