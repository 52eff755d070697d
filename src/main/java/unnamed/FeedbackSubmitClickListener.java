package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qihoo.freewifi.activity.FeedbackActivity;

/** "Submit" of the feedback page: checks the text, shows the progress dialog and sends the feedback. */
public class FeedbackSubmitClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    public FeedbackSubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = FeedbackActivity.getContentEdit(activity).getText().toString().trim();
        String contact = FeedbackActivity.getContactEdit(activity).getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(activity, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtil.isConnected(activity)) {
            Toast.makeText(activity, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingDialog2 dialog = FeedbackActivity.getRequestQueue(activity);
        if (dialog == null) {
            dialog = FeedbackActivity.setRequestQueue(activity, LoadingDialog2.create(activity));
        }
        dialog.setMessage("正在提交...");
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // sendFeedback's first value goes into the "uid--city--…" content, the second is the contact
        FeedbackActivity.sendFeedbackFrom(activity, content, contact);
    }
}
