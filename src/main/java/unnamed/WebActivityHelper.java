package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.wifistore.R;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of {@link WebActivity}'s page events: page started (code one),
 * load progress (code two, arg1 = percent), page finished (code three) and
 * received title (code four, "title" in the data).
 */
public class WebActivityHelper extends Handler {

    private final WeakReference<WebActivity> activityRef;

    public WebActivityHelper(WebActivity activity) {
        this.activityRef = new WeakReference<WebActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        WebActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (msg.what == WebActivity.getRequestCodeOne()) {
            WebActivity.getProgressBar(activity).setProgress(0);
            WebActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
        } else if (msg.what == WebActivity.getRequestCodeTwo()) {
            if (msg.arg1 >= 100) {
                WebActivity.getProgressBar(activity).setVisibility(View.GONE);
            } else {
                WebActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
                WebActivity.getProgressBar(activity).setProgress(msg.arg1);
            }
        } else if (msg.what == WebActivity.getRequestCodeThree()) {
            WebActivity.getProgressBar(activity).setVisibility(View.GONE);
            if (activity.webView != null && activity.webView.canGoBack()) {
                WebActivity.getDividerView(activity).setVisibility(View.VISIBLE);
                WebActivity.getCloseButton(activity).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.headerclose_word).setVisibility(View.VISIBLE);
            }
        } else if (msg.what == WebActivity.getRequestCodeFour()) {
            String title = msg.getData() != null ? msg.getData().getString("title") : null;
            // a title given by the caller stays; otherwise the page title is shown
            if (TextUtils.isEmpty(WebActivity.getTitleText(activity)) && !TextUtils.isEmpty(title)) {
                WebActivity.getTitleView(activity).setText(title);
            }
        }
    }
}
