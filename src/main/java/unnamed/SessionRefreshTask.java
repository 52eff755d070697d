/*
 * Timer task that forwards each scheduled run to its session's onTimerTick.
 */
package unnamed;

import java.util.TimerTask;

class SessionRefreshTask extends TimerTask {

	final NetCard session;

	SessionRefreshTask(NetCard session) {
		this.session = session;
	}

	@Override
	public void run() {
		session.onTimerTick();
	}
}
