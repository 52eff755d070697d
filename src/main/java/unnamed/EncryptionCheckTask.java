/*
 * Last security step: it sets ENCRYPTION_BIT when the network's state info equals
 * IconManager.DEFAULT, its security code is 0, and its BSSID is not in the partner list.
 */
package unnamed;

import com.qihoo.freewifi.nb.list.PartnerWiFiDBHelper;

public class EncryptionCheckTask extends SecurityCheckItem {
	final SecurityCheckTask task;

	public EncryptionCheckTask(SecurityCheckTask task, CheckResult result) {
		super(task);
		this.task = task;
		this.result = result;
	}

	@Override
	public void runCheck() {
		CallerLog.debug(SecurityCheckTask.TAG_TASK, "CheckEncryptionTask enter");
		try {
			final WifiNetwork wifi = task.wifi;
			if(wifi != null && IconManager.DEFAULT.equals(wifi.getStateInfo()) && wifi.getSecurityCode() == 0 && !PartnerWiFiDBHelper.getInstance().isPartnerWifi(wifi.getBssid(), 0)) {
				result.flags |= CheckResult.ENCRYPTION_BIT;
			}
			Thread.sleep(5);
			passed = true;
		} catch (InterruptedException e) {
			CallerLog.debug(SecurityCheckTask.TAG_TASK, "hoo!!! interrupted");
			passed = false;
		} 
		// Progress is reported even after an interruption; passed=false is what stops the task
		// loop.
		task.reportProgress(CheckResult.ENCRYPTION_BIT);
		CallerLog.debug(SecurityCheckTask.TAG_TASK, "CheckEncryptionTask exit");
	}
	
}
