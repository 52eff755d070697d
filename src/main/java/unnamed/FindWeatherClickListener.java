package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.freewifi.activity.SearchActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.fragment.FindFragment;

import org.json.JSONObject;

/**
 * 点击天气：有天气详情链接时打开，否则搜索"天气"
 */
public class FindWeatherClickListener implements View.OnClickListener {

    final FindFragment fragment;

    public FindWeatherClickListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        String url = null;
        JSONObject data = FindFragment.getWeatherData(this.fragment);
        if (data != null && data.optJSONObject("weather") != null) {
            url = data.optJSONObject("weather").optString("url");
        }
        if (!TextUtils.isEmpty(url)) {
            WebActivity.openUrl(activity, url, "天气");
        } else {
            Intent intent = new Intent(activity, SearchActivity.class);
            intent.setAction("天气");
            activity.startActivity(intent);
        }
    }
}
