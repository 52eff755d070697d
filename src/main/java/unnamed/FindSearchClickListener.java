package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.qihoo.freewifi.activity.SearchActivity;
import com.qihoo.freewifi.fragment.FindFragment;

/**
 * 点击大厅搜索框：打开搜索页，带上当前轮播的热词(action/urlhint)和热词列表
 */
public class FindSearchClickListener implements View.OnClickListener {

    final FindFragment fragment;

    public FindSearchClickListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SearchActivity.class);
        String title = FindFragment.getCurrentTitle(this.fragment);
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.trim())) {
            intent.setAction(title.trim());
            String url = FindFragment.getCurrentUrl(this.fragment);
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra("urlhint", url);
            }
        }
        if (FindFragment.getWordList(this.fragment) != null) {
            intent.putExtra("hotwords", FindFragment.getWordList(this.fragment).toString());
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
