package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.freewifi.fragment.FindFragment;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Internet.getInfo 的结果：搜索热词、天气、大厅首页的md5。
 * 热词开始轮播，天气显示出来；首页有新版本时下载缓存。
 */
public class FindInfoResponseListener implements ApiCallback {

    final FindFragment fragment;

    public FindInfoResponseListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        Context context = this.fragment.getActivity();
        if (context == null || response == null || !(response.data instanceof JSONObject)) {
            FindFragment.setNeedReload(this.fragment, false);
            return;
        }
        JSONObject data = (JSONObject) response.data;
        FindFragment.setRefreshed(this.fragment, true);
        FindFragment.setNeedReload(this.fragment, false);

        // 热词
        JSONObject hot = data.optJSONObject("hot");
        FindFragment.setHotData(this.fragment, hot);
        JSONArray words = data.optJSONArray("hotwords");
        if (words == null) {
            words = data.optJSONArray("hotword");
        }
        if (words == null && hot != null) {
            words = hot.optJSONArray("list");
        }
        FindFragment.setWordList(this.fragment, words);
        FindFragment.setWordsReady(this.fragment, words != null && words.length() > 0);
        if (words != null && words.length() > 0 && FindFragment.getHandler(this.fragment) != null) {
            Runnable poll = FindFragment.getRefreshRunnable(this.fragment);
            FindFragment.getHandler(this.fragment).removeCallbacks(poll);
            FindFragment.getHandler(this.fragment).post(poll);
        }

        // 天气
        if (data.optJSONObject("weather") != null) {
            FindFragment.setWeatherData(this.fragment, data);
            FindFragment.refreshWeather(this.fragment);
        }

        // 首页缓存
        String md5 = data.optString("md5");
        if (!TextUtils.isEmpty(md5)
                && !md5.equalsIgnoreCase(PreferenceUtils.getString(context, PreferenceUtils.homeMd5Key, ""))) {
            FindFragment.startRequest(this.fragment, md5);
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
        CallerLog.debug("FindFragment", "getInternetInfo errno: " + errno + " errmsg: " + errmsg);
        FindFragment.setNeedReload(this.fragment, false);
    }
}
