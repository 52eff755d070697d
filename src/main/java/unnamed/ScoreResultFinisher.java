package unnamed;

import com.qihoo.freewifi.account.activity.ScoreResultActivity;

/** Closes the score result page after it was shown for a moment. */
public class ScoreResultFinisher implements Runnable {

    final ScoreResultActivity activity;

    public ScoreResultFinisher(ScoreResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
