package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.fragment.ConnectFragment;

/**
 * 点击连接页提示气泡：打开气泡带的网页
 */
public class ConnectUrlAction implements View.OnClickListener {

    final ConnectFragment fragment;
    final String url;

    public ConnectUrlAction(ConnectFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.getActivity() != null && !TextUtils.isEmpty(this.url)) {
            WebActivity.openUrl(this.fragment.getActivity(), this.url, "");
        }
    }
}
