/*
 * Ties a card session to heartbeat timing. startTiming connects the session, saves the SSID,
 * starts the launcher and refreshes the heartbeat. stopTiming stops the heartbeat and disconnects.
 * restoreTiming resumes the session when sync time exists and the device is still on the saved
 * SSID, and otherwise starts fresh.
 */
package unnamed;

import android.content.Context;

import com.qihoo.freewifi.Application;

public class TimeManager {
	private Context context = null;
	private CardInfo session = null;
	private WifiNetwork account = null;
	private int state = 0;

	public TimeManager(CardInfo info, Context ctx, WifiNetwork af) {
		session = info;
		context = ctx;
		account = af;
	}

	public void startTiming() {
		CallerLog.debug("TimeManager", "startTiming : " + session);
		session.connect();
		OperatorUtil.saveConnectedSsid(context, account);
		WifiLauncher.start(context);
		// running is set before the refresh, so isHeartbeatValid returns false even if
		// refreshHeartbeat finds no matching record.
		HeartbeatUtils.setRunning(true);
		HeartbeatUtils.refreshHeartbeat(session);
	}

	public void stopTiming(boolean clearConnectedSSID) {
		// state 1 makes stopTiming run at most once per instance; nothing resets it.
		if (state == 1) {
			return;
		}
		state = 1;
		CallerLog.debug("TimeManager", "stopTiming. " + session);
		if (clearConnectedSSID) {
			OperatorUtil.clearConnectedSsid(context);
		}
		HeartbeatUtils.stopHeartbeat();
		session.disconnect();
	}

	public void restoreTiming() {
		CallerLog.debug("TimeManager", "restoreTiming. " + session);
		if ((CardInfo.hasSyncTime())
				&& (OperatorUtil.needsRestore(Application.getInstance()))) {
			session.restore();
			HeartbeatUtils.setRunning(true);
			HeartbeatUtils.refreshHeartbeat(session);
		} else {
			startTiming();
		}
	}
}
