/*
 * When a watched radio button becomes checked, this listener tells the owner's FlowRadioGroup to
 * check that button's id. It detaches itself during the call so that state changes on the button
 * do not re-enter it. Uncheck events are ignored.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.RadioButton;

/**
 * RadioButton点击事件
 */
class RadioCheckListener implements CompoundButton.OnCheckedChangeListener
{

    final RadioGroupHierarchyListener owner;
    final RadioButton button;

    RadioCheckListener(RadioGroupHierarchyListener o, RadioButton r)
    {
        owner = o;
        button = r;
    }

    @Override
    public void onCheckedChanged(CompoundButton registeredButton, boolean isChecked) {
        if (isChecked) {
            button.setOnCheckedChangeListener(null);
            owner.group.check(registeredButton.getId());
            button.setOnCheckedChangeListener(this);
        }
    }

}
