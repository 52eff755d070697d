/*
 * Performs one heartbeat: it stores the interval for the SSID in the card cache, sends the
 * heartbeat through ApiHelper2 and then syncs used time.
 */
package unnamed;

import android.content.Context;

import com.qihoo.freewifi.nb.operators.time.AlarmReceiver;

public class AlarmHeartbeatTask implements Runnable {
	final AlarmReceiver receiver;
	final HeartbeatInfo heartbeat;
	final Context context;

	public AlarmHeartbeatTask(AlarmReceiver receiver, HeartbeatInfo heartbeat, Context context) {
		this.receiver = receiver;
		this.heartbeat = heartbeat;
		this.context = context;
	}

	@Override
	public void run() {
		CallerLog.debug("AlarmReceiver", "AlarmReceiver shot heartbeat ");
		// rate is in milliseconds, so a rate of 300000 is stored as "300".
		CardCacheUtil.updateDtime(heartbeat.ssid, String.valueOf(heartbeat.rate / 1000));
		ApiHelper2.sendHeartbeat(heartbeat, context);
		TimecardUtils.synUsedTime();
	}
}
