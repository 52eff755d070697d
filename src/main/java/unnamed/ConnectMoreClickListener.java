package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.qihoo.freewifi.activity.MapActivity;
import com.qihoo.freewifi.activity.WiFiSettingActivity;
import com.qihoo.freewifi.fragment.AddAccessPointDialog;
import com.qihoo.freewifi.fragment.ConnectFragment;

/**
 * 连接页标题栏的"更多"菜单：附近的免费WiFi(地图)、刷新列表、WiFi设置、
 * 关闭/打开通知栏和悬浮窗（偏好 disable_notification_and_floater）
 */
public class ConnectMoreClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    final ConnectFragment fragment;

    public ConnectMoreClickListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    private boolean isNotificationDisabled() {
        return PreferenceUtils.getBoolean(this.fragment.getActivity(), "disable_notification_and_floater", false);
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String[] items = new String[] { "附近的免费WiFi", "刷新WiFi列表", "WiFi设置",
                isNotificationDisabled() ? "打开通知栏和悬浮窗" : "关闭通知栏和悬浮窗", "添加网络" };
        new AlertDialog.Builder(activity).setItems(items, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FragmentActivity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        switch (which) {
            case 0:
                activity.startActivity(new Intent(activity, MapActivity.class));
                break;
            case 1:
                WifiConnectionManager manager = ConnectFragment.accessWifiManager(this.fragment);
                if (manager != null) {
                    manager.scan();
                }
                break;
            case 2:
                activity.startActivity(new Intent(activity, WiFiSettingActivity.class));
                break;
            case 3:
                // 参数是"关闭"：true 写入 disable_notification_and_floater
                ConnectFragment.accessSetNotificationEnabled(this.fragment, !isNotificationDisabled());
                break;
            case 4:
                AddAccessPointDialog.newInstance().show(activity.getSupportFragmentManager());
                break;
            default:
                break;
        }
    }
}
