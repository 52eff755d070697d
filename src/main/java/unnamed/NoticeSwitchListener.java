/*
 * Saves the notice switch: each checked change writes the new boolean under the show_notice
 * preference key of the settings activity.
 */
package unnamed;

import com.qihoo.freewifi.activity.NoticeSettingActivity;

public class NoticeSwitchListener implements CheckedChangeListener {
  final NoticeSettingActivity activity;

  public NoticeSwitchListener(NoticeSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(boolean on) {
    PreferenceUtils.putBoolean(activity, "show_notice", on);
  }
}
