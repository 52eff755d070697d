/*
 * Receives the sent-SMS broadcast for SmsRegisterManager. On a successful send it stamps
 * lastSendTime and schedules the first poll after 5000 ms; on failure it reports 10002/20005. In
 * both cases it then unregisters itself.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class SmsSentReceiver extends BroadcastReceiver
{
	final SmsRegisterManager owner;
	
	
	SmsSentReceiver(SmsRegisterManager o) {
		owner = o;
	}
	

public IntentFilter createFilter() {
		// The action must match the Intent that sendSms wraps in its PendingIntent.
		IntentFilter filter = new IntentFilter("SENT_SMS_ACTION");
		return filter;
	}
	
	@Override
	public void onReceive(Context ctx, Intent in) {
		// getResultCode returns the result the SMS send set on this broadcast.
		switch (this.getResultCode()) {
		case Activity.RESULT_OK:
			// The time is recorded before the poll is posted, so PollTask's 35000 ms window starts
			// here.
			owner.lastSendTime = System.currentTimeMillis();
			owner.handler.postDelayed(owner.retryTask, 5000L);
			break;
		default:
			if (owner.listener != null) {
				owner.listener.onResult(10002, 20005, null, null);
			}
			break;
		}
		// Unregisters through the context given to onReceive and clears the field, so the next
		// sendSms registers a new receiver.
		if (owner.receiver != null) {
			ctx.unregisterReceiver(owner.receiver);
			owner.receiver = null;
		}
	}
}
