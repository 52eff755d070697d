package unnamed;

import android.view.View;

/** Told when the user slides a MySlipSwitch to a new state. */
public interface OnSwitchListener {
    void onSwitchChanged(View view, boolean on);
}
