/*
 * Fills the Wi-Fi manor screen from the response list. A non-empty list goes into the activity's
 * adapter, which is created on first use and reused after. An empty or missing list shows the
 * empty view instead. In both cases the loading container is hidden and the data container shown.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.MyWifiManorActivity;

import java.util.List;

public class WifiManorCallback implements ApiCallback {
    final MyWifiManorActivity activity;

    public WifiManorCallback(MyWifiManorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        List dataList = null;
        if (response.extra != null)
            dataList = (List) response.extra;

        if (dataList != null && dataList.size() > 0) {
            if (MyWifiManorActivity.getAdapter(activity) == null)
                MyWifiManorActivity.setAdapter(activity, new MyWifiManorAdapter(activity, activity));
            MyWifiManorActivity.getAdapter(activity).setItems(dataList);
            MyWifiManorActivity.getDataListView(activity).setAdapter(MyWifiManorActivity.getAdapter(activity));
            MyWifiManorActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            MyWifiManorActivity.getDataListView(activity).setVisibility(View.GONE);
            MyWifiManorActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
        }

        MyWifiManorActivity.getLoadingContainer(activity).setVisibility(View.GONE);
        MyWifiManorActivity.getDataContainer(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(int errno, String errmsg) {
        MyWifiManorActivity.getLoadingView(activity).setVisibility(View.GONE);
        // On error only the loading view is hidden and the summary text reports a network error;
        // the data container stays as it was.
        MyWifiManorActivity.getSummaryText(activity).setText("网络错误！");
    }
}
