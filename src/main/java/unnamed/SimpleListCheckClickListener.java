/*
 * Toggles a SimpleListCheck on click, then notifies its checked-change listener, if any, with the
 * state read back after setChecked.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.view.SimpleListCheck;

public class SimpleListCheckClickListener implements View.OnClickListener {

    private final SimpleListCheck check;

    public SimpleListCheckClickListener(SimpleListCheck check) {
        this.check = check;
    }

    @Override
    public void onClick(View v) {
        check.setChecked(!SimpleListCheck.isChecked(check));

        if (SimpleListCheck.getCheckedChangeListener(check) != null) {
            SimpleListCheck.getCheckedChangeListener(check).onCheckedChanged(SimpleListCheck.isChecked(check));
        }
    }

}
