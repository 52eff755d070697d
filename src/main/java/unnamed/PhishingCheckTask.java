/*
 * Sets PHISHING_BIT from the server verdict in the network's extra info, replacing the inherited
 * step but keeping its sleep and progress report.
 */
package unnamed;

public class PhishingCheckTask extends TimedCheckTask{
	final SecurityCheckTask task;
	
	public PhishingCheckTask(SecurityCheckTask task, CheckResult result) {
		super(task);
		this.task = task;
		this.result = result;
	}
	@Override
	public void runCheck() {
		try {
			// isPrivate comes from the server key isphishing in NetCheckManager.applyWifiInfo.
			if(task.wifi.getExtra() != null && task.wifi.getExtra().isPrivate) {
				result.flags |= CheckResult.PHISHING_BIT;
			}
			Thread.sleep(5);
			passed = true;
		} catch (InterruptedException e) {
			CallerLog.debug(SecurityCheckTask.TAG_TASK, "hoo!!! interrupted");
			passed = false;
		} 
		task.reportProgress(CheckResult.PHISHING_BIT);
	}
}
