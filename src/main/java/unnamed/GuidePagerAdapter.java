package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.qihoo.freewifi.activity.WelcomeActivity;
import com.qihoo.freewifi.fragment.WelcomeFragment;

/**
 * 首次启动的引导页，每页一个 {@link WelcomeFragment}，布局取自 WelcomeActivity.guideLayouts；
 * 最后一页带用户协议勾选框和开始按钮。
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {

    final WelcomeActivity activity;

    public GuidePagerAdapter(WelcomeActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        WelcomeFragment fragment = new WelcomeFragment();
        fragment.setPageIndex(position);
        fragment.setContext(this.activity);
        fragment.setNextClickListener(this.activity.clickListener);
        fragment.setHideAgreement(WelcomeActivity.isOnlyGuide(this.activity));
        return fragment;
    }

    @Override
    public int getCount() {
        return WelcomeActivity.guideLayouts.length;
    }
}
