/*
 * Watches Wi-Fi events for the share screen while it is verifying an access point, and ignores
 * them when verification is off. When the connection reaches CONNECTED with the same BSSID as the
 * access point being shared, the share is sent. Otherwise, if the access point has an SSID, that
 * SSID is shown in a toast and the screen finishes. A connect result for the shared access point
 * ends verification: it dismisses the loading dialog, clears the password input and shows the
 * error in a toast. The remaining listener callbacks are empty.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.activity.ShareActivity;

public class ShareActivityObserver implements WifiStateListener {
  final ShareActivity activity;

  public ShareActivityObserver(ShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStateChanged(WifiState state) {
    if (ShareActivity.isVerifying(activity)) {
      // BSSIDs are compared rather than SSIDs, so a different network with the same name still
      // counts as a mismatch.
      if (state == WifiState.CONNECTED) {
        WifiConnectionManager mWifiConnectionManager = WifiConnectionManager.peekInstance();
        WifiNetwork wifiInfo = null;
        wifiInfo = mWifiConnectionManager.getCurrentAccessPoint();
        if (ShareActivity.getAccessPoint(activity) != null
                && wifiInfo != null
                && !TextUtils.isEmpty(ShareActivity.getAccessPoint(activity).getBssid())
                && ShareActivity.getAccessPoint(activity).getBssid().equals(wifiInfo.getBssid())) {
          ShareActivity.shareAccessPointFrom(activity, ShareActivity.getAccessPoint(activity));
          ShareActivity.setVerifying(activity, true);
        } else {
          if (ShareActivity.getAccessPoint(activity) != null
                  && !TextUtils.isEmpty(ShareActivity.getAccessPoint(activity).getSsid())) {
            Toast.makeText(activity, ShareActivity.getAccessPoint(activity).getSsid() + "", Toast.LENGTH_SHORT)
                    .show();
            activity.finish();
          }
        }
      } else if (state == WifiState.CONNECTING || state == WifiState.CONNECTING_AUTH
              || state == WifiState.CONNECTING_IPADDR) {
        WifiConnectionManager mWifiConnectionManager = WifiConnectionManager.peekInstance();
        WifiNetwork wifiInfo = null;
        wifiInfo = mWifiConnectionManager.getCurrentAccessPoint();
        // While still connecting, the screen gives up only if the current network is known and its
        // BSSID differs. A null network or a matching BSSID waits for a later state.
        if (ShareActivity.getAccessPoint(activity) != null
                && wifiInfo != null
                && !TextUtils.isEmpty(ShareActivity.getAccessPoint(activity).getBssid())
                && !ShareActivity.getAccessPoint(activity).getBssid().equals(wifiInfo.getBssid())) {
          if (!TextUtils.isEmpty(ShareActivity.getAccessPoint(activity).getSsid())) {
            Toast.makeText(activity, ShareActivity.getAccessPoint(activity).getSsid() + "", Toast.LENGTH_SHORT)
                    .show();
            activity.finish();
          }
        }
      }
    }
  }

  @Override
  public void onConnecting() {
  }

  @Override
  public void onReady() {
  }

  @Override
  public void onScanFinished() {
  }

  @Override
  public void onConnectResult(WifiNetwork accessPoint, ConnectErrorInfo result) {
    // Only results for the access point being shared are handled; results for other networks are
    // ignored.
    if (ShareActivity.isVerifying(activity)) {
      if (ShareActivity.getAccessPoint(activity) != null
              && accessPoint != null
              && !TextUtils.isEmpty(ShareActivity.getAccessPoint(activity).getBssid())
              && ShareActivity.getAccessPoint(activity).getBssid().equals(accessPoint.getBssid())) {
        ShareActivity.dismissLoadingDialogFrom(activity);
        if (activity.passwordInput != null) {
          activity.passwordInput.setText("");
        }
        // Verification ends here, so later state changes no longer trigger sharing or closing.
        ShareActivity.setVerifying(activity, false);
        final ConnectErrorInfo errInfo = result;
        // Error code 15 has its own toast branch; every other code shows the error's own message.
        if (errInfo.errorCode == 15) {
          Toast.makeText(activity, "", Toast.LENGTH_SHORT)
                  .show();
        } else {
          Toast.makeText(activity, errInfo.getErrorMessage(), Toast.LENGTH_SHORT)
                  .show();
        }
      }
    }
  }

  @Override
  public void onNetworkEvent(int event) {
  }
}
