/*
 * A broadcast receiver that forwards every broadcast it receives, with its context and intent, to
 * the owning callback.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReceiverProxy extends BroadcastReceiver {

	final ReceiverCallback owner;
	
	ReceiverProxy(ReceiverCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		owner.onReceive(context, intent);
	}

}
