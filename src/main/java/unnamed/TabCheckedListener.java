/*
 * Passes a radio-group selection change to the tab activity, then invalidates the activity's tab
 * group so it is redrawn.
 */
package unnamed;

import android.widget.RadioGroup;

import com.qihoo.freewifi.activity.BaseTabActivity;

public class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final BaseTabActivity activity;

    public TabCheckedListener(BaseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        activity.onTabChecked(radioGroup, checkedId);
        BaseTabActivity.getTabGroup(activity).invalidate();
    }
}
