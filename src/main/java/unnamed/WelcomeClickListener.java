package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.WelcomeActivity;

/**
 * 引导页最后一页的"开始"按钮：记下引导已看过，进入主界面。
 * 从"关于"里重看引导时只关闭引导页。
 */
public class WelcomeClickListener implements View.OnClickListener {

    final WelcomeActivity activity;

    public WelcomeClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!WelcomeActivity.isOnlyGuide(this.activity)) {
            PreferenceUtils.putInt(this.activity, "welcome_guide", 8);
            MainActivity.launch(this.activity);
        }
        this.activity.finish();
    }
}
