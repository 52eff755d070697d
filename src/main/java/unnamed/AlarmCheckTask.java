/*
 * Decides what one alarm tick does for a heartbeat by looking up the card registered under its
 * token and passing control to one of four AlarmReceiver handlers: missing card, expired card,
 * heartbeat alarm or check alarm.
 */
package unnamed;

import android.content.Context;

import com.qihoo.freewifi.nb.operators.time.AlarmReceiver;

public class AlarmCheckTask implements Runnable {
	final AlarmReceiver receiver;
	final HeartbeatInfo heartbeat;
	final int type;
	final Context context;

	public AlarmCheckTask(AlarmReceiver receiver, HeartbeatInfo heartbeat, int type, Context context) {
		this.receiver = receiver;
		this.heartbeat = heartbeat;
		this.type = type;
		this.context = context;
	}

	@Override
	public void run() {
		int currentTimeSeconds = CommonUtil.parseInt(String.valueOf(System.currentTimeMillis() / 1000));
		CardEntry entry = CardRegistry.getInstance().findByToken(heartbeat.token);
		if (null == entry) {
			AlarmReceiver.handleMissingCard(receiver, currentTimeSeconds, type, heartbeat);
		} else if (entry.expireTime > 0L && entry.expireTime <= entry.getElapsed() + 30L) {
			AlarmReceiver.handleCardExpired(receiver, context);
		} else if (100 == type) {
			AlarmReceiver.handleHeartbeatAlarm(receiver, currentTimeSeconds, entry, heartbeat);
		} else if (101 == type) {
			AlarmReceiver.handleCheckAlarm(receiver, currentTimeSeconds, entry, heartbeat);
		}
	}
}
