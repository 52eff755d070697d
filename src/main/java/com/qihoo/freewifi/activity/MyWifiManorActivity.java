/*
 * Shows the Wi-Fi access points the user holds, each row with its SSID, revenue and connected-user
 * count. onCreate inflates the layout, looks up the list, loading, empty and summary views, then
 * starts an asynchronous fetch. That fetch's WifiManorCallback uses the static accessors to reach
 * these views and to install the adapter. bindManorView is the per-row binder, turning one ApItem
 * into the text, icon and colors of a ManorViewHolder.
 */
package com.qihoo.freewifi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.freewifi.view.Loading;
import com.qihoo.wifistore.R;

import unnamed.ApItem;
import unnamed.AsyncApiHelper;
import unnamed.ManorViewHolder;
import unnamed.MyWifiManorAdapter;
import unnamed.WifiManorCallback;

public class MyWifiManorActivity extends BaseActivity {

    private ListView dataListView;
    /**
     * Null until the callback creates an adapter and stores it through setAdapter.
     */
    private MyWifiManorAdapter adapter = null;
    private LinearLayout emptyView;
    private RelativeLayout loadingContainer;
    private RelativeLayout dataContainer;
    private Loading loadingView;
    private TextView summaryText;

    // Accessors used by the helper classes.
    public static ListView getDataListView(MyWifiManorActivity activity) {
        return activity.dataListView;
    }

    public static MyWifiManorAdapter getAdapter(MyWifiManorActivity activity) {
        return activity.adapter;
    }

    public static MyWifiManorAdapter setAdapter(MyWifiManorActivity activity, MyWifiManorAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    public static LinearLayout getEmptyView(MyWifiManorActivity activity) {
        return activity.emptyView;
    }

    public static RelativeLayout getLoadingContainer(MyWifiManorActivity activity) {
        return activity.loadingContainer;
    }

    public static RelativeLayout getDataContainer(MyWifiManorActivity activity) {
        return activity.dataContainer;
    }

    public static Loading getLoadingView(MyWifiManorActivity activity) {
        return activity.loadingView;
    }

    public static TextView getSummaryText(MyWifiManorActivity activity) {
        return activity.summaryText;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If inflating the layout throws, the activity finishes and returns at once, so none of
		// the findViewById lookups run against a missing layout.
		try {
			setContentView(R.layout.mywifimanor_layout);
		} catch (Throwable e) {
		    finish();
		    return;
		}
		
		setHeaderTitle(getString(R.string.my_wifi_manor));

		dataListView = (ListView) findViewById(R.id.data_list_view);
		loadingContainer = (RelativeLayout) findViewById(R.id.data_loading);
		loadingView = (Loading) findViewById(R.id.loading1);
		summaryText = (TextView) findViewById(R.id.textView1);
		dataContainer = (RelativeLayout) findViewById(R.id.data_list);
        emptyView = (LinearLayout) findViewById(R.id.view_empty);
		
		loadManorData();
	}

	/**
	 * Each call sends a new request with its own WifiManorCallback, so repeated calls can overlap.
	 */
	public void loadManorData() {
	    AsyncApiHelper.getHoldLists(new WifiManorCallback(this));
	}

	/**
	 * These lifecycle overrides only delegate to the superclass.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void finish() {
		super.finish();
	}

    /**
     * The two counts are converted with Integer.toString, and ellipsizing is turned off so the
     * numbers are shown whole instead of being cut with an ellipsis.
     */
    public void bindManorView(final ApItem wifimanor, final ManorViewHolder holder) {
        holder.name.setText(wifimanor.ssid);
        holder.revenueValue.setText(Integer.toString(wifimanor.revenue));
        holder.revenueValue.setEllipsize(null);
        holder.userCountValue.setText(Integer.toString(wifimanor.connectUserCount));
        holder.userCountValue.setEllipsize(null);

        // invalid == 0 is the active state: status shown, stop button and invalid marker hidden,
        // default icon, and all four revenue and user-count texts in one shared ARGB color.
        if (wifimanor.invalid == 0) {
            holder.status.setVisibility(View.VISIBLE);
            holder.stopButton.setVisibility(View.GONE);
            holder.invalidIcon.setVisibility(View.GONE);

            holder.icon.setImageResource(R.drawable.id_default);

            holder.revenueValue.setTextColor(0xFFFF7B05);

            holder.revenueLabel.setTextColor(0xFFFF7B05);
            holder.userCountValue.setTextColor(0xFFFF7B05);
            holder.userCountLabel.setTextColor(0xFFFF7B05);
        } else if (wifimanor.invalid == 1) {
            holder.status.setVisibility(View.GONE);
            holder.stopButton.setVisibility(View.VISIBLE);
            holder.invalidIcon.setVisibility(View.VISIBLE);

            holder.icon.setImageResource(R.drawable.icon_invalid);

            holder.revenueValue.setTextColor(0xffaaabbb);
            holder.revenueLabel.setTextColor(0xffaaabbb);

            holder.userCountValue.setTextColor(0xffaaabbb);
            holder.userCountLabel.setTextColor(0xffaaabbb);
        } else if (wifimanor.invalid == 2) {
            holder.status.setVisibility(View.GONE);
            holder.stopButton.setVisibility(View.VISIBLE);
            holder.invalidIcon.setVisibility(View.VISIBLE);

            holder.icon.setImageResource(R.drawable.icon_invalid);

            holder.revenueValue.setTextColor(0xffaaabbb);
            holder.revenueLabel.setTextColor(0xffaaabbb);

            holder.userCountValue.setTextColor(0xffaaabbb);
            holder.userCountLabel.setTextColor(0xffaaabbb);
        }
    }
}
