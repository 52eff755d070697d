/*
 * Timer task that asks the input method service to show the soft keyboard for the feedback contact
 * field. Any exception is swallowed, so the task ends quietly instead of failing the timer thread.
 */
package unnamed;

import android.view.inputmethod.InputMethodManager;

import com.qihoo.freewifi.activity.FeedbackActivity;

import java.util.TimerTask;

public class ShowKeyboardTask extends TimerTask {
    final FeedbackActivity activity;

    public ShowKeyboardTask(FeedbackActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            InputMethodManager imm = (InputMethodManager) (FeedbackActivity.getContactEdit(activity)
                    .getContext().getSystemService("input_method"));
            imm.showSoftInput(FeedbackActivity.getContactEdit(activity), 0);
        } catch (Exception e) {
        }
    }
}
