/*
 * Opens one of three help pages in WebActivity, picked by the first CommonUtil device check that
 * passes; when no check passes, the tap does nothing. It is attached to the help button on
 * WifiListAdapter's empty-list row.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.WebActivity;

class HelpClickListener implements View.OnClickListener{
    final WifiListAdapter adapter;

    HelpClickListener(WifiListAdapter paramWifiListAdapter)
    {
        this.adapter = paramWifiListAdapter;
    }

    @Override
    public void onClick(View paramView){
        if (CommonUtil.isXiaomiV5()){
            WebActivity.openUrl(adapter.activity, "http://help.example/intro/miui5.html", "如何开启定位");
        } else if (CommonUtil.isXiaomiV6OrLater()){
            WebActivity.openUrl(adapter.activity, "http://help.example/intro/miui6.html", "如何开启定位");
        } else if (CommonUtil.isHuaweiAboveApi17()){
            WebActivity.openUrl(adapter.activity, "http://help.example/android/huawei.html", "如何开启定位");
        }
    }
}
