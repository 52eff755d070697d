package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.FindFragment;

/**
 * 大厅网页通过JS桥发来的通知：
 * onStart = 网页 OnLoadFinish()，页面已就绪，收起加载界面；
 * onFinish = 网页 reload()，重新加载大厅首页。
 */
public class FindRefreshCallback implements ActionCallback {

    final FindFragment fragment;

    public FindRefreshCallback(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        if (this.fragment.getActivity() == null) {
            return;
        }
        FindFragment.setLoaded(this.fragment, true);
        if (FindFragment.getDataLoadingLayout(this.fragment) != null) {
            FindFragment.getDataLoadingLayout(this.fragment).setVisibility(View.GONE);
        }
        if (FindFragment.getProgressBar(this.fragment) != null) {
            FindFragment.getProgressBar(this.fragment).setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinish() {
        if (this.fragment.getActivity() == null) {
            return;
        }
        FindFragment.setLoaded(this.fragment, false);
        this.fragment.reload();
    }
}
