/*
 * Ties the welcome screen's agreement checkbox to its next button. Checking it stores true under
 * the user_agreement preference and enables the button; unchecking disables the button.
 */
package unnamed;

import android.widget.CompoundButton;

import com.qihoo.freewifi.fragment.WelcomeFragment;

public class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

    final WelcomeFragment fragment;

    public AgreementCheckListener(WelcomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only true is ever written, so unchecking later leaves the stored value as it was.
        if (b) {
            PreferenceUtils.putBoolean(WelcomeFragment.getFragmentContext(fragment), "user_agreement", b);
        }
        if (b) {
            WelcomeFragment.getNextButton(fragment).setEnabled(true);
        } else {
            WelcomeFragment.getNextButton(fragment).setEnabled(false);
        }

    }
}
