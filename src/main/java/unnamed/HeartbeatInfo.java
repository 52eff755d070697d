/*
 * Serializable per-SSID heartbeat record holding the token, the rate in milliseconds, a source
 * value and start, last and creation timestamps. Two helpers count how many rate intervals have
 * passed since the heartbeat started.
 */
package unnamed;

import java.io.Serializable;

public class HeartbeatInfo implements Serializable {
	private static final long serialVersionUID = 6284099686215634322L;
	public String token = null;
	public String ssid = null;
	public int rate = 0;
	public int hbSrc = 0;
	public long lastHeartbeatTime;
	public long startHeartbeatTime;
	public long startHeartbeatNanoTime;
	public long logonCardCacheTime;
	public long tCreatedTime;
	public int forceOfflineTime;

	public HeartbeatInfo() {
	}

	public HeartbeatInfo(String token, String ssid, int rate) {
		this.token = token;
		this.ssid = ssid;
		this.rate = rate;
	}

	@Override
	public String toString() {
		return String.format("[t:%1$s,ssid:%2$s,rate:%3$s,hbSrc:%4$s,lastHeartbeatTime:%5$s,startHeartbeatTime:%6$s,forceOfflineTime:%7$s,startHeartbeatNanoTime:%8$s]",
				token, ssid, rate, hbSrc, lastHeartbeatTime, startHeartbeatTime,
				forceOfflineTime, startHeartbeatNanoTime);
	}

	/**
	 * Wall-clock count: rate 300000 with a start 900000 ms ago gives 3. A non-positive rate
	 * returns 0 and avoids dividing by zero.
	 */
	public long getElapsedIntervals() {
		return rate <= 0 ? 0L : (System.currentTimeMillis() - startHeartbeatTime) / rate;
	}

	/**
	 * The same count from monotonic nanoTime; dividing by rate and then by 1000000 equals elapsed
	 * milliseconds over rate, so wall-clock changes do not affect it.
	 */
	public long getElapsedNanoIntervals() {
		return rate <= 0 ? 0L : (System.nanoTime() - startHeartbeatNanoTime) / rate / 1000000L;
	}
}
