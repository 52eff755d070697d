/*
 * An ARP step that runs the inherited timed sleep and reports its progress under ARP_BIT.
 */
package unnamed;

public class ArpCheckTask extends TimedCheckTask {
	final SecurityCheckTask task;
	
	public ArpCheckTask(SecurityCheckTask task, CheckResult result) {
		super(task);
		this.task = task;
		this.result = result;
	}

	@Override
	public int getCheckType() {
		return CheckResult.ARP_BIT;
	}
}
