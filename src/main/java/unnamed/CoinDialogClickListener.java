/*
 * Dialog click handler that saves a flag recording that the coin tip was shown, then claims the
 * reward for whichever access point is current at click time.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.fragment.OptionCheckAccessPointFragment;

public class CoinDialogClickListener implements DialogInterface.OnClickListener {
    final OptionCheckAccessPointFragment fragment;

    public CoinDialogClickListener(OptionCheckAccessPointFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button dismisses here, yet every button still saves the flag and
        // starts the claim.
        if (which == DialogInterface.BUTTON_POSITIVE && dialog != null) {
            dialog.dismiss();
        }
        PreferenceUtils.putBoolean(OptionCheckAccessPointFragment.getMainActivity(fragment), "portal_coin_dialog_tip", true);
        OptionCheckAccessPointFragment.claimRewardFor(fragment,
                WifiConnectionManager.peekInstance().getCurrentAccessPoint());
    }
}
