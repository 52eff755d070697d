package com.qihoo.freewifi.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import unnamed.TabCheckedListener;
import unnamed.TabPagerAdapter;

/**
 * 底部单选按钮 + ViewPager 组成的多标签界面。
 * 每个标签对应 RadioGroup 中的一个按钮和 ViewPager 中的一页，
 * 页面的 Fragment 由子类通过 {@link #createTabFragment(int)} 创建。
 */
public abstract class BaseTabActivity extends FragmentActivity {

    private ViewPager tabPager;
    private RadioGroup tabGroup;
    private int[] tabButtonIds;
    private Fragment[] tabFragments;
    private int currentTab = -1;
    private boolean switching = false;

    public static RadioGroup getTabGroup(BaseTabActivity activity) {
        return activity.tabGroup;
    }

    /**
     * 子类在 setContentView 之后调用
     *
     * @param pager        页面容器
     * @param group        标签按钮组
     * @param buttonIds    每个标签按钮的 id，顺序即标签顺序
     * @param initialTab   初始标签
     */
    protected void initTabs(ViewPager pager, RadioGroup group, int[] buttonIds, int initialTab) {
        this.tabPager = pager;
        this.tabGroup = group;
        this.tabButtonIds = buttonIds;
        this.tabFragments = new Fragment[getTabCount()];

        this.tabPager.setOffscreenPageLimit(Math.max(1, getTabCount() - 1));
        this.tabPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
        this.tabPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });
        this.tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        setCurrentTab(initialTab);
    }

    public abstract int getTabCount();

    protected abstract Fragment createTabFragment(int index);

    /**
     * 标签切换后回调
     */
    protected void onTabSelected(int index) {
    }

    public Fragment getTabFragment(int index) {
        if (index < 0 || index >= getTabCount()) {
            return null;
        }
        if (this.tabFragments[index] == null) {
            this.tabFragments[index] = createTabFragment(index);
        }
        return this.tabFragments[index];
    }

    public void setTabFragment(int index, Fragment fragment) {
        if (index >= 0 && index < getTabCount()) {
            this.tabFragments[index] = fragment;
        }
    }

    /**
     * 获取已创建的标签页，未创建时返回null
     */
    protected Fragment peekTabFragment(int index) {
        if (this.tabFragments == null || index < 0 || index >= this.tabFragments.length) {
            return null;
        }
        return this.tabFragments[index];
    }

    public void onTabChecked(RadioGroup radioGroup, int checkedId) {
        if (this.tabButtonIds == null) {
            return;
        }
        for (int i = 0; i < this.tabButtonIds.length; i++) {
            if (this.tabButtonIds[i] == checkedId) {
                setCurrentTab(i);
                return;
            }
        }
    }

    public void setCurrentTab(int index) {
        if (this.tabPager == null || index < 0 || index >= getTabCount() || this.switching) {
            return;
        }
        this.switching = true;
        try {
            if (this.tabPager.getCurrentItem() != index) {
                this.tabPager.setCurrentItem(index, false);
            }
            if (this.tabGroup.getCheckedRadioButtonId() != this.tabButtonIds[index]) {
                this.tabGroup.check(this.tabButtonIds[index]);
            }
        } finally {
            this.switching = false;
        }
        boolean changed = this.currentTab != index;
        this.currentTab = index;
        if (changed) {
            onTabSelected(index);
        }
    }

    public int getCurrentTab() {
        return this.currentTab < 0 ? 0 : this.currentTab;
    }
}
