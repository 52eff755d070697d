/*
 * Handles a failed feedback submission and always shows a network-failure toast. If the activity
 * still holds its pending object from getRequestQueue, it dismisses that object, sets it to null
 * and shows a submit-failed toast.
 */
package unnamed;

import android.widget.Toast;

import com.qihoo.freewifi.activity.FeedbackActivity;

public class FeedbackErrorCallback implements ErrorCallback {
    final FeedbackActivity activity;

    public FeedbackErrorCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(RequestError error) {
        Toast.makeText(activity, "网络失败，请联网后再试", Toast.LENGTH_SHORT).show();
        if (FeedbackActivity.getRequestQueue(activity) != null) {
            FeedbackActivity.getRequestQueue(activity).dismiss();
            FeedbackActivity.setRequestQueue(activity, null);
            ToastUtil.show(activity, "提交反馈失败", 0);
        }
    }
}
