package unnamed;

import com.qihoo.freewifi.activity.WiFiSettingActivity;
import com.qihoo.freewifi.view.SimpleListCheck;

/** Saves the "show floating window" setting and has the service show or hide its floater. */
public class FloaterSwitchListener implements CheckedChangeListener {
    final WiFiSettingActivity activity;
    final SimpleListCheck check;

    public FloaterSwitchListener(WiFiSettingActivity activity, SimpleListCheck check) {
        this.activity = activity;
        this.check = check;
    }

    @Override
    public void onCheckedChanged(boolean on) {
        PreferenceUtils.putBoolean(activity, "show_floater_switch", on);
        WifiConnectionManager manager = WifiConnectionManager.peekInstance();
        if (manager != null) {
            manager.resumeService();
        }
    }
}
