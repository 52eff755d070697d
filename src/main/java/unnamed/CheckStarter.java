/*
 * Handler-posted step that begins or retries a check round through tryGetWifiInfo.
 */
package unnamed;

class CheckStarter implements Runnable {
	final NetCheckManager owner;
	
	CheckStarter(NetCheckManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.tryGetWifiInfo();
	}
}
