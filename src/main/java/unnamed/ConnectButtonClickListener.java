/*
 * When the connect fragment's button is tapped, it asks the Wi-Fi manager to turn Wi-Fi on. If the
 * request is accepted, the disabled view's status text is replaced by its opening indicator.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.ConnectFragment;
import com.qihoo.wifistore.R;

public class ConnectButtonClickListener implements View.OnClickListener {

    final ConnectFragment fragment;
    public ConnectButtonClickListener(ConnectFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ConnectFragment.accessWifiManager(fragment).setWifiEnabled(true)) {
            ConnectFragment.accessDisabledView(fragment).findViewById(R.id.ap_disabled_opening).setVisibility(View.VISIBLE);
            ConnectFragment.accessDisabledView(fragment).findViewById(R.id.ap_disabled_status).setVisibility(View.GONE);
            // INVISIBLE hides the button but keeps its space in the layout.
            v.setVisibility(View.INVISIBLE);
        }
    }
}
