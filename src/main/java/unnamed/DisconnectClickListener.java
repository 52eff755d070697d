/*
 * View click handler that disconnects the current connection through the shared connection
 * manager, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.OptionTimerCardFragment;

public class DisconnectClickListener implements View.OnClickListener {

    final OptionTimerCardFragment fragment;

    public DisconnectClickListener(OptionTimerCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WifiConnectionManager.peekInstance().disconnect();
    }
}
