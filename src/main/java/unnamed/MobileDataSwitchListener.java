package unnamed;

import com.qihoo.freewifi.activity.WiFiSettingActivity;

/** Saves the "turn mobile data off when Wi-Fi is connected" setting. */
public class MobileDataSwitchListener implements CheckedChangeListener {
    final WiFiSettingActivity activity;

    public MobileDataSwitchListener(WiFiSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean on) {
        PreferenceUtils.putBoolean(activity, "switch_mobiledata", on);
    }
}
