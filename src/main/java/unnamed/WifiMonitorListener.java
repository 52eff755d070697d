/*
 * Base listener for WifiMonitor events. Every callback has an empty body, so a subclass overrides
 * only the events it needs.
 */
package unnamed;

import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;

public class WifiMonitorListener {

    public void onWifiState(int state){}
    public void onNetworkChanged(NetworkInfo info){}
    public void onScanResults(){}
    public void onSupplicantState(SupplicantState state,int error){}
    public void onRssiChanged(){}
    public void onConfigChanged(){}
    public void onLinkChanged(){}
}
