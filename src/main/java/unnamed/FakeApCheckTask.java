/*
 * Sets FAKE_AP_BIT from the server verdict stored in the network's extra info; if there is no
 * extra info, no flag is set.
 */
package unnamed;

public class FakeApCheckTask extends SecurityCheckItem{
	final SecurityCheckTask task;
	
	public FakeApCheckTask(SecurityCheckTask task, CheckResult result) {
		super(task);
		this.task = task;
		this.result = result;
	}

	@Override
	public void runCheck() {
		try {
			// isConnected is filled from the server key isfake in NetCheckManager.applyWifiInfo.
			if(task.wifi.getExtra() != null && task.wifi.getExtra().isConnected) {
				result.flags |= CheckResult.FAKE_AP_BIT;
			}
			Thread.sleep(5);
			passed = true;
		} catch (InterruptedException e) {
			CallerLog.debug(SecurityCheckTask.TAG_TASK, "hoo!!! interrupted");
			passed = false;
		} 
		task.reportProgress(CheckResult.FAKE_AP_BIT);
	}
}
