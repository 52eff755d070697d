/*
 * Saves the float-bar switch: each checked change writes the new boolean to the
 * show_notice_float_bar_switch preference of the settings activity.
 */
package unnamed;

import com.qihoo.freewifi.activity.NoticeSettingActivity;

public class FloatBarSwitchListener implements CheckedChangeListener {
  final NoticeSettingActivity activity;

  public FloatBarSwitchListener(NoticeSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(boolean on) {
    PreferenceUtils.putBoolean(activity, "show_notice_float_bar_switch", on);
  }
}
