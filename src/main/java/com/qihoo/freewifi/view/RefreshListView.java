package com.qihoo.freewifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import unnamed.OnListViewListener;

/**
 * ListView with pull-down-to-refresh and load-more-at-the-bottom.
 * The hint texts of the header are string resources set by the caller.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    private static final float OFFSET_RADIO = 1.8f;
    private static final int SCROLL_DURATION = 400;
    private static final int PULL_LOAD_MORE_DELTA = 50;

    private float lastY = -1;
    private Scroller scroller;
    private OnScrollListener scrollListener;
    private OnListViewListener listViewListener;

    private ListViewHeader headerView;
    private int headerViewHeight;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;
    private boolean headerAdded = false;

    private LinearLayout footerView;
    private TextView footerHintView;
    private ProgressBar footerProgress;
    private boolean enablePullLoad = false;
    private boolean pullLoading = false;
    private boolean footerAdded = false;

    private int totalItemCount;

    public RefreshListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);

        headerView = new ListViewHeader(context);
        super.addHeaderView(headerView, null, false);
        headerAdded = true;
        headerViewHeight = dp(60);

        footerView = new LinearLayout(context);
        footerView.setOrientation(LinearLayout.HORIZONTAL);
        footerView.setGravity(Gravity.CENTER);
        int pad = dp(10);
        footerView.setPadding(pad, pad, pad, pad);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerView.addView(footerProgress, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerHintView = new TextView(context);
        footerHintView.setPadding(pad, 0, 0, 0);
        footerView.addView(footerHintView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerProgress.setVisibility(View.GONE);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (enablePullLoad && !footerAdded) {
            super.addFooterView(footerView, null, false);
            footerAdded = true;
        }
        super.setAdapter(adapter);
    }

    /**
     * Turns pull-to-refresh on or off. When off, the refresh header is taken out of
     * the list, so getHeaderViewsCount() counts only the caller's headers.
     */
    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        if (!enable) {
            headerView.setVisibleHeight(0);
            if (headerAdded) {
                super.removeHeaderView(headerView);
                headerAdded = false;
            }
        } else if (!headerAdded) {
            super.addHeaderView(headerView, null, false);
            headerAdded = true;
        }
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (enable) {
            pullLoading = false;
            if (!footerAdded && getAdapter() != null) {
                super.addFooterView(footerView, null, false);
                footerAdded = true;
            }
            footerView.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.GONE);
            footerHintView.setText("");
        } else {
            if (footerAdded) {
                super.removeFooterView(footerView);
                footerAdded = false;
            }
        }
    }

    /** Text shown while refreshing / loading more. */
    public void setHintText(int resId) {
        headerView.hintLoading = resId;
        headerView.updateHint();
    }

    /** Text shown while the header is pulled but not far enough. */
    public void setHintNormal(int resId) {
        headerView.hintNormal = resId;
        headerView.updateHint();
    }

    /** Text shown when releasing the header would refresh. */
    public void setHintReady(int resId) {
        headerView.hintReady = resId;
        headerView.updateHint();
    }

    public void setListViewListener(OnListViewListener listener) {
        this.listViewListener = listener;
    }

    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            headerView.setState(ListViewHeader.STATE_NORMAL);
        }
        resetHeaderHeight();
    }

    public void finishRefresh() {
        stopRefresh();
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
        }
        footerProgress.setVisibility(View.GONE);
        footerHintView.setText("");
    }

    public void finishLoadMore() {
        stopLoadMore();
    }

    private void startLoadMore() {
        if (pullLoading || !enablePullLoad) {
            return;
        }
        pullLoading = true;
        footerProgress.setVisibility(View.VISIBLE);
        if (headerView.hintLoading != 0) {
            footerHintView.setText(headerView.hintLoading);
        }
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    private void updateHeaderHeight(float delta) {
        headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
        if (enablePullRefresh && !pullRefreshing) {
            if (headerView.getVisibleHeight() > headerViewHeight) {
                headerView.setState(ListViewHeader.STATE_READY);
            } else {
                headerView.setState(ListViewHeader.STATE_NORMAL);
            }
        }
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = headerView.getVisibleHeight();
        if (height == 0) {
            return;
        }
        if (pullRefreshing && height <= headerViewHeight) {
            return;
        }
        int finalHeight = 0;
        if (pullRefreshing && height > headerViewHeight) {
            finalHeight = headerViewHeight;
        }
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (enablePullRefresh && getFirstVisiblePosition() == 0
                        && (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (enablePullLoad && getLastVisiblePosition() == totalItemCount - 1
                        && deltaY < -PULL_LOAD_MORE_DELTA) {
                    startLoadMore();
                }
                break;
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (enablePullRefresh && !pullRefreshing
                            && headerView.getVisibleHeight() > headerViewHeight) {
                        pullRefreshing = true;
                        headerView.setState(ListViewHeader.STATE_REFRESHING);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            headerView.setVisibleHeight(scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        if (scrollState == SCROLL_STATE_IDLE && enablePullLoad && !pullLoading
                && getLastVisiblePosition() == totalItemCount - 1 && totalItemCount > 0) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * The pull-to-refresh header: a progress spinner and a hint text whose visible
     * height follows the pull. Subclasses may add their own content in initView.
     */
    public static class ListViewHeader extends LinearLayout {

        public static final int STATE_NORMAL = 0;
        public static final int STATE_READY = 1;
        public static final int STATE_REFRESHING = 2;

        private LinearLayout container;
        private ProgressBar progressBar;
        private TextView hintView;
        private int state = STATE_NORMAL;
        int hintNormal;
        int hintReady;
        int hintLoading;

        public ListViewHeader(Context context) {
            super(context);
            initView(context);
        }

        public ListViewHeader(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context);
        }

        protected void initView(Context context) {
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER);
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progressBar.setVisibility(View.GONE);
            container.addView(progressBar, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            hintView = new TextView(context);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            hintView.setPadding(pad, 0, 0, 0);
            container.addView(hintView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        public void setState(int state) {
            if (this.state == state) {
                return;
            }
            this.state = state;
            if (progressBar != null) {
                progressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
            }
            updateHint();
        }

        public int getState() {
            return state;
        }

        void updateHint() {
            if (hintView == null) {
                return;
            }
            int resId;
            if (state == STATE_READY) {
                resId = hintReady;
            } else if (state == STATE_REFRESHING) {
                resId = hintLoading;
            } else {
                resId = hintNormal;
            }
            if (resId != 0) {
                hintView.setText(resId);
            } else {
                hintView.setText("");
            }
        }

        public void setVisibleHeight(int height) {
            if (container == null) {
                return;
            }
            if (height < 0) {
                height = 0;
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container.getLayoutParams();
            lp.height = height;
            container.setLayoutParams(lp);
        }

        public int getVisibleHeight() {
            if (container == null) {
                return 0;
            }
            return container.getLayoutParams().height;
        }
    }
}
