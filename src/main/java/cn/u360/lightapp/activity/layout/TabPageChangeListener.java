/*
 * Moves the tab bar's underline indicator and recolours the tab labels when the ViewPager reports
 * a newly selected page. It reads and writes the pager view's package-private fields directly: the
 * four labels, the indicator and currentIndex, which is the page the indicator sits over. Each
 * selection animates the indicator from currentIndex's slot to the new page's slot, then stores
 * the new page as currentIndex.
 */
package cn.u360.lightapp.activity.layout;

import android.graphics.Color;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * tab 布局页面切换监听.
 */
public class TabPageChangeListener implements OnPageChangeListener {

    /**
     * The slot offsets are fixed here from indicatorWidth, so the listener must be built after
     * createTabBar has set that width; a later change of width is not picked up.
     */
    public TabPageChangeListener(TabPagerView pagerView) {
        this.pagerView = pagerView;
        offset1 = pagerView.indicatorWidth;
        offset2 = pagerView.indicatorWidth * 2;
        offset3 = pagerView.indicatorWidth * 3;
    }

    final TabPagerView pagerView;

    /**
     * X positions of tabs 1, 2 and 3, with tab 0 at 0; a 1080-pixel-wide screen gives an
     * indicatorWidth of 270, so the offsets are 270, 540 and 810.
     */
    int offset1, offset2, offset3;

    @Override
    public void onPageScrollStateChanged(int pos) {
    }

    @Override
    public void onPageScrolled(int pos, float arg0, int arg1) {
    }

    @Override
    public void onPageSelected(int pos) {

        // TranslateAnimation deltas are relative to the indicator's laid-out position at the left
        // edge, so each case animates from the old slot's offset to the new one; e.g. going from
        // tab 1 to tab 3 moves X from 270 to 810.
        Animation animation = null;
        // All four labels go back to black first, so only the label set in the chosen case ends up
        // in the highlight colour.
        pagerView.tabRecommend.setTextColor(Color.parseColor("#FF000000"));
        pagerView.tabSingle.setTextColor(Color.parseColor("#FF000000"));
        pagerView.tabOnline.setTextColor(Color.parseColor("#FF000000"));
        pagerView.tabRank.setTextColor(Color.parseColor("#FF000000"));

        switch (pos) {
        case 0:
            if (pagerView.currentIndex == 1) {
                animation = new TranslateAnimation(offset1, 0, 0, 0);
            } else if (pagerView.currentIndex == 2) {
                animation = new TranslateAnimation(offset2, 0, 0, 0);
            } else if (pagerView.currentIndex == 3) {
                animation = new TranslateAnimation(offset3, 0, 0, 0);
            }
            pagerView.tabRecommend.setTextColor(Color.parseColor("#ff459e4a"));
            break;
        case 1:
            if (pagerView.currentIndex == 0) {
                animation = new TranslateAnimation(0, offset1, 0, 0);
            } else if (pagerView.currentIndex == 2) {
                animation = new TranslateAnimation(offset2, offset1, 0, 0);
            } else if (pagerView.currentIndex == 3) {
                animation = new TranslateAnimation(offset3, offset1, 0, 0);
            }
            pagerView.tabSingle.setTextColor(Color.parseColor("#ff459e4a"));
            break;
        case 2:
            if (pagerView.currentIndex == 0) {
                animation = new TranslateAnimation(0, offset2, 0, 0);
            } else if (pagerView.currentIndex == 1) {
                animation = new TranslateAnimation(offset1, offset2, 0, 0);
            } else if (pagerView.currentIndex == 3) {
                animation = new TranslateAnimation(offset3, offset2, 0, 0);
            }
            pagerView.tabOnline.setTextColor(Color.parseColor("#ff459e4a"));
            break;
        case 3:
            if (pagerView.currentIndex == 0) {
                animation = new TranslateAnimation(0, offset3, 0, 0);
            } else if (pagerView.currentIndex == 1) {
                animation = new TranslateAnimation(offset1, offset3, 0, 0);
            } else if (pagerView.currentIndex == 2) {
                animation = new TranslateAnimation(offset2, offset3, 0, 0);
            }
            pagerView.tabRank.setTextColor(Color.parseColor("#ff459e4a"));
            break;
        }

        // Updated before the animation starts, so the next selection measures from this page.
        pagerView.currentIndex = pos;
        // The view itself never moves, so fill-after keeps the indicator drawn at its end slot
        // once the 300 ms animation finishes.
        animation.setFillAfter(true);
        animation.setDuration(300);
        pagerView.indicator.startAnimation(animation);
    }
}
