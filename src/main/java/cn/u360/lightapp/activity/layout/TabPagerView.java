/*
 * Builds a screen with a four-tab header above a swipeable ViewPager and keeps the two in step.
 * The constructor assembles a vertical white layout holding the tab bar and the pager;
 * createTabBar also creates the labels and the indicator and records indicatorWidth, which
 * TabPageChangeListener reads. Tapping a label sets the pager's current page, and the
 * page-selected callback from the listener that setPagerAdapter attaches then moves the indicator
 * and recolours the labels.
 */
package cn.u360.lightapp.activity.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.u360.lightapp.R;
import cn.u360.lightapp.pager.ViewPagerAdapter;
import unnamed.DimensUtils;

/**
 * 滑动切换界面,tab切换界面
 */
@SuppressLint("NewApi")
public class TabPagerView extends LinearLayout implements View.OnClickListener {

    public TabPagerView(Context context) {

        super(context);

        // With a null context no child views are built and every view field stays null.
        if (context == null)
            return;
        // Stored before the create methods run, because each of them builds its views with this
        // context.
        this.context = context;
        contentLayout = createContentLayout();
        tabBar = createTabBar();
        pager = createPager();

        contentLayout.addView(tabBar);
        contentLayout.addView(pager);
        addView(contentLayout);

    }

    /**
     * Package-private so TabPageChangeListener can recolour the labels, move the indicator and
     * track currentIndex.
     */
    View indicator;// 游标
    TextView tabRecommend, tabSingle, tabOnline, tabRank;
    /**
     * indicatorWidth stays 0 until createTabBar sets it; currentIndex starts at 0 to match the
     * first page shown.
     */
    int indicatorWidth = 0, currentIndex = 0;

    ViewPager pager;
    RelativeLayout tabBar;
    Context context;
    LinearLayout contentLayout;

    public LinearLayout createContentLayout() {
        LinearLayout layout = new LinearLayout(context);
        ViewGroup.LayoutParams layoutparams = null;
        // A newly created view has no layout params yet, so the fallback below builds MATCH_PARENT
        // params here.
        layoutparams = layout.getLayoutParams();
        if (layoutparams == null) {
            layoutparams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        layoutparams.width = LayoutParams.MATCH_PARENT;
        layoutparams.height = LayoutParams.MATCH_PARENT;
        layout.setLayoutParams(layoutparams);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.parseColor("#ffffffff"));
        return layout;
    }

    public RelativeLayout createTabBar() {
        RelativeLayout tabBar = new RelativeLayout(context);
        // The height comes from DimensUtils; the indicator is later aligned to this bar's bottom
        // edge.
        RelativeLayout.LayoutParams tabBarParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DimensUtils.getmTabBarH());
        tabBar.setLayoutParams(tabBarParams);

        LinearLayout tabContent = new LinearLayout(context);
        tabContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        tabContent.setOrientation(LinearLayout.HORIZONTAL);
        tabContent.setBackgroundColor(getResources().getColor(android.R.color.white));

        // (将该项宽设置为fill_parent,充满父控件) + 分隔线
        View divider1 = new View(context);
        View divider2 = new View(context);
        View divider3 = new View(context);
        LinearLayout.LayoutParams dividerparams = new LinearLayout.LayoutParams(
                DimensUtils.getmDividerW(), DimensUtils.getmDividerH());
        dividerparams.gravity = Gravity.CENTER_VERTICAL;

        divider1.setLayoutParams(dividerparams); // dividerparams 被共享了
        divider1.setBackgroundColor(Color.parseColor("#ffc1c1c1"));

        divider2.setLayoutParams(dividerparams);
        divider2.setBackgroundColor(Color.parseColor("#ffc1c1c1"));

        divider3.setLayoutParams(dividerparams);
        divider3.setBackgroundColor(Color.parseColor("#ffc1c1c1"));

        // A single params object is used by all four labels; with weight 1 each, they split the
        // row's width evenly around the dividers.
        LinearLayout.LayoutParams tabparams = new LinearLayout.LayoutParams(-1,
                LayoutParams.MATCH_PARENT);
        tabparams.weight = 1;
        tabparams.gravity = Gravity.CENTER;

        tabRecommend = new TextView(context);
        tabRecommend.setLayoutParams(tabparams);
        // The ids set on the labels are what onClick switches on to choose a page.
        tabRecommend.setId(R.id.tab_recommend);
        tabRecommend.setGravity(Gravity.CENTER);
        // Only the first label starts highlighted, matching currentIndex 0; the others keep the
        // default text colour until the listener first sets them to black.
        tabRecommend.setTextColor(Color.parseColor("#ff459e4a"));
        tabRecommend.setTextSize(16);
        tabRecommend.setText("推荐");

        tabSingle = new TextView(context);
        tabSingle.setLayoutParams(tabparams);
        tabSingle.setPadding(DimensUtils.getmTabPaddingL(), 0, 0, 0);
        tabSingle.setId(R.id.tab_single);
        tabSingle.setGravity(Gravity.CENTER);
        tabSingle.setTextSize(16);
        tabSingle.setText("单机");

        tabOnline = new TextView(context);
        tabOnline.setLayoutParams(tabparams);
        tabOnline.setId(R.id.tab_online);
        tabOnline.setGravity(Gravity.CENTER);
        tabOnline.setTextSize(16);
        tabOnline.setText("网游");

        tabRank = new TextView(context);
        tabRank.setLayoutParams(tabparams);
        tabRank.setId(R.id.tab_rank);
        tabRank.setGravity(Gravity.CENTER);
        tabRank.setTextSize(16);
        tabRank.setText("排行");

        // 添加点击监听事件
        tabRecommend.setOnClickListener(this);
        tabSingle.setOnClickListener(this);
        tabOnline.setOnClickListener(this);
        tabRank.setOnClickListener(this);

        // Labels and dividers alternate, so the labels appear left to right in the order of page
        // indices 0 to 3.
        tabContent.addView(tabRecommend);
        tabContent.addView(divider1);
        tabContent.addView(tabSingle);
        tabContent.addView(divider2);
        tabContent.addView(tabOnline);
        tabContent.addView(divider3);
        tabContent.addView(tabRank);

        indicator = new View(context);
        // One slot per tab: a quarter of the screen width, e.g. 180 on a 720-pixel screen.
        indicatorWidth = DimensUtils.getmScreenX() / 4;
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
                indicatorWidth, DimensUtils.getmIndicatorH());
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicator.setLayoutParams(indicatorParams);
        indicator.setBackgroundColor(Color.parseColor("#ff459e4a"));

        tabBar.addView(tabContent);
        // Added after tabContent so the indicator draws on top of the labels along the bar's
        // bottom edge.
        tabBar.addView(indicator);

        return tabBar;
    }

    public ViewPager createPager() {
        ViewPager pager = new ViewPager(context);
        // Zero height with weight 1 makes the pager take all the vertical space left below the tab
        // bar.
        LinearLayout.LayoutParams pagerparams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1);
        pager.setLayoutParams(pagerparams);
        pager.setBackgroundColor(getResources().getColor(android.R.color.white));

        return pager;
    }

    /**
     * 为pager设置适配器,并监听页面切换
     * 
     * @param adapter 页面适配器
     */
    public void setPagerAdapter(ViewPagerAdapter adapter) {
        // A null adapter leaves the pager with neither an adapter nor a page listener.
        if (adapter == null)
            return;
        pager.setAdapter(adapter);
        // Page 0 is selected before the listener is attached, so any callback for it reaches no
        // listener and currentIndex keeps its initial 0.
        pager.setCurrentItem(0);
        // Built here, after createTabBar has run, so the listener's slot offsets come from the
        // real indicator width.
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        // Only moves the pager; the resulting page change reaches TabPageChangeListener, which
        // does the visual update. Ids other than the four labels are ignored.
        switch(v.getId()){
        case R.id.tab_recommend:
            pager.setCurrentItem(0);
            break;
        case R.id.tab_single:
            pager.setCurrentItem(1);
            break;
        case R.id.tab_online:
            pager.setCurrentItem(2);
            break;
        case R.id.tab_rank:
            pager.setCurrentItem(3);
            break;
        default:
            break;
        }
    }

}
