/*
 * Requests location updates again for an AccessPointDetailFragment when a connectivity broadcast
 * reports a connected network while the fragment is locating. Other actions, and broadcasts that
 * arrive while the fragment is not locating, are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qihoo.freewifi.fragment.AccessPointDetailFragment;

public class ConnectivityReceiver extends BroadcastReceiver {
	final AccessPointDetailFragment fragment;

	public ConnectivityReceiver(AccessPointDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (AccessPointDetailFragment.isLocating(this.fragment)
				&& ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
						.getAction())) {
			// The extra is read with no null check, so the broadcast must carry
			// EXTRA_NETWORK_INFO.
			NetworkInfo networkInfo = (NetworkInfo) intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (networkInfo.isConnected()) {
				// The fragment is passed twice, and 2000L is passed as is, matching the call in
				// DetailStateListener.
				AccessPointDetailFragment.requestLocationUpdates(this.fragment, 2000L, this.fragment);
			}
		}
	}
}
