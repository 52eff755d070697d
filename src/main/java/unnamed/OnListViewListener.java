package unnamed;

/**
 * 下拉刷新列表的回调：下拉刷新和上拉加载更多
 */
public interface OnListViewListener {
    void onRefresh();

    void onLoadMore();
}
