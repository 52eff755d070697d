/*
 * Main-looper task that sends the check PendingIntent and reposts itself every tickCount ms while
 * HeartbeatUtils holds one. It resets tickCount when the intent is gone or cancelled.
 */
package unnamed;

import android.app.PendingIntent;

final class HeartbeatRunnable implements Runnable {
	@Override
	public void run() {
		try {
			if (HeartbeatUtils.checkIntent != null) {
				HeartbeatUtils.checkIntent.send();
				HeartbeatUtils.handler.postDelayed(HeartbeatUtils.heartbeatTask, HeartbeatUtils.tickCount);
			} else {
				HeartbeatUtils.tickCount = 0;
			}
		} catch (PendingIntent.CanceledException e) {
			CallerLog.info("HeartbeatUtils", e.getMessage());
			HeartbeatUtils.tickCount = 0;
			HeartbeatUtils.alarmIntent = null;
		}
	}
}
