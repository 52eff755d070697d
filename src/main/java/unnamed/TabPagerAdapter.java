/*
 * Supplies the tab activity's fragments to a ViewPager and reports back to the activity each
 * fragment the pager attaches. Pages are identified by their position, and the page count comes
 * from the activity.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.qihoo.freewifi.activity.BaseTabActivity;

public class TabPagerAdapter extends FragmentPagerAdapter {
    final BaseTabActivity activity;

    public TabPagerAdapter(BaseTabActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment that the FragmentManager restored instead of calling
        // getItem, so recording it keeps the activity pointing at the attached instance.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        activity.setTabFragment(position, fragment);
        return fragment;
    }


    @Override
    public Fragment getItem(int i) {
        return activity.getTabFragment(i);
    }

    @Override
    public long getItemId(int position) {
        // The item id forms the fragment's tag, so each position always maps to the same fragment.
        return position;
    }

    @Override
    public int getCount() {
        return activity.getTabCount();
    }
}
