package unnamed;

import com.qihoo.freewifi.activity.WiFiSettingActivity;

/** Saves the "reconnect Wi-Fi" setting. */
public class ReconnectSwitchListener implements CheckedChangeListener {

    final WiFiSettingActivity activity;

    public ReconnectSwitchListener(WiFiSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean on) {
        PreferenceUtils.putBoolean(activity, "wifi_default_reconnect", on);
    }
}
