/*
 * Watches a FlowRadioGroup for child ViewGroups being added or removed and wires in the
 * RadioButtons found inside them. On add, each button without an id gets one, and a button that is
 * already checked is passed to group.check. Each button then gets a RadioCheckListener, and those
 * listeners are detached again when the child is removed.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.qihoo.freewifi.widget.radio.FlowRadioGroup;

import java.util.ArrayList;

public class RadioGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener  {

    final FlowRadioGroup group;

    public RadioGroupHierarchyListener(FlowRadioGroup group) {
        this.group = group;
    }

    @Override
    public void onChildViewAdded(View view, View child) {
        // Only ViewGroup children of this group are handled; a RadioButton added directly fails
        // this check and is not wired.
        if (view == group && child instanceof ViewGroup) {
            ArrayList<RadioButton> radios = FlowRadioGroup.findRadioButtons(group, (ViewGroup) child);
            for (RadioButton r : radios) {
                int id = r.getId();
                if (id == View.NO_ID) {
                    // View.generateViewId exists from API 17. Older versions fall back to the
                    // button's hash code, which is not guaranteed to be unique among view ids.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        id = View.generateViewId();
                    } else {
                        id = r.hashCode();
                    }
                    r.setId(id);
                }
                if (r.isChecked()) {
                    group.check(id);
                }
                r.setOnCheckedChangeListener(new RadioCheckListener(this, r));
            }
        }
    }

    @Override
    public void onChildViewRemoved(View view, View child) {
        if (view == group && child instanceof ViewGroup) {
            ArrayList<RadioButton> radios = FlowRadioGroup.findRadioButtons(group, (ViewGroup) child);
            for (RadioButton r2 : radios) {
                r2.setOnCheckedChangeListener(null);
            }
        }
    }

}
