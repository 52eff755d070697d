package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.qihoo.freewifi.activity.FeedbackActivity;

/** Enables "Submit" on the feedback page only while some feedback text is entered. */
public class FeedbackTextWatcher implements TextWatcher {
    final FeedbackActivity activity;

    public FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (FeedbackActivity.getContentEdit(activity) == null) {
            return;
        }
        String content = FeedbackActivity.getContentEdit(activity).getText().toString().trim();
        activity.setHeaderRightEnabled(content.length() > 0);
    }
}
