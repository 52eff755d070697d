package com.qihoo.freewifi.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.qihoo.wifistore.R;

import java.util.ArrayList;
import java.util.Date;

import unnamed.BlackListClearCallback;
import unnamed.BlackListCursor;
import unnamed.BlackListProvider;
import unnamed.BlacklistAdapter;
import unnamed.BlacklistItem;

/**
 * WiFi黑名单：列表中的热点不显示、不自动连接。点删除图标移出黑名单。
 * 每次读取一页（{@link #PAGE_SIZE} 条），滚到底部时读下一页。
 */
public class BlackListActivity extends BaseActivity {

    static final int PAGE_SIZE = 20;

    /** 下一次要读取的页 */
    public int page = 0;
    private boolean loading = false;
    private boolean hasMore = true;
    private ListView listView;
    private View emptyView;
    private BlacklistAdapter adapter;

    public static void triggerLoad(BlackListActivity activity) {
        activity.load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        setHeaderTitle("WiFi黑名单");
        this.listView = (ListView) findViewById(R.id.blacklist_list);
        this.emptyView = findViewById(R.id.blacklist_empty);
        this.adapter = new BlacklistAdapter(this, new BlackListClearCallback(this));
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    load();
                }
            }
        });
        load();
    }

    private void load() {
        if (this.loading) {
            return;
        }
        if (this.page == 0) {
            this.hasMore = true;
        } else if (!this.hasMore) {
            return;
        }
        this.loading = true;
        final int pageToLoad = this.page;
        new AsyncTask<Void, Void, ArrayList<BlacklistItem>>() {
            @Override
            protected ArrayList<BlacklistItem> doInBackground(Void... params) {
                return queryPage(pageToLoad);
            }

            @Override
            protected void onPostExecute(ArrayList<BlacklistItem> items) {
                onPageLoaded(pageToLoad, items);
            }
        }.execute();
    }

    private ArrayList<BlacklistItem> queryPage(int pageIndex) {
        ArrayList<BlacklistItem> items = new ArrayList<BlacklistItem>();
        BlackListCursor cursor = null;
        try {
            cursor = new BlackListProvider().query(getContentResolver());
            if (cursor == null || !cursor.moveToPosition(pageIndex * PAGE_SIZE)) {
                return items;
            }
            int idIndex = cursor.getColumnIndex("_id");
            int timeIndex = cursor.getColumnIndex("time");
            do {
                long id = idIndex >= 0 ? cursor.getLong(idIndex) : cursor.getPosition();
                Date time = timeIndex >= 0 ? new Date(cursor.getLong(timeIndex)) : null;
                items.add(new BlacklistItem(id, time, cursor.getSsid()));
            } while (items.size() < PAGE_SIZE && cursor.moveToNext());
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    private void onPageLoaded(int pageIndex, ArrayList<BlacklistItem> items) {
        this.loading = false;
        if (isFinishing()) {
            return;
        }
        if (pageIndex == 0) {
            this.adapter = new BlacklistAdapter(this, new BlackListClearCallback(this));
            this.listView.setAdapter(this.adapter);
        }
        this.adapter.addItems(items);
        this.adapter.notifyDataSetChanged();
        this.hasMore = items != null && items.size() >= PAGE_SIZE;
        this.page = pageIndex + 1;
        this.emptyView.setVisibility(this.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
