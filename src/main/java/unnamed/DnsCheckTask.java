/*
 * First security step: it passes each configured DNS server, together with a stream opened from a
 * bundled asset, to DnsChecker.checkDns2, and sets DNS_BIT as soon as any server is flagged.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class DnsCheckTask extends SecurityCheckItem {
	final SecurityCheckTask task;

	public DnsCheckTask(SecurityCheckTask task, CheckResult result) {
		super(task);
		this.task = task;
		this.result = result;
	}

	@Override
	public void runCheck() {
		CallerLog.debug(SecurityCheckTask.TAG_TASK, "CheckDnsTask enter");
		passed = false;
		InputStream is = null;
		try {
			is = task.context.getAssets().open("dns-encrypt.data");
		} catch (IOException e) {
		}
		String[] dnsServerList = NetworkUtil2.getDnsServers(task.context);
		// If the asset or the server list is missing, passed stays false and no progress is
		// reported, so SecurityCheckTask ends the whole run with CANCEL.
		if (is != null && dnsServerList != null) {
			for (String dns_server : dnsServerList) {
				if (DnsChecker.checkDns2(dns_server, is)) {
					result.flags |= CheckResult.DNS_BIT;
					break;
				}
			}
			task.reportProgress(CheckResult.DNS_BIT);
			passed = true;
			CallerLog.debug(SecurityCheckTask.TAG_TASK, "CheckDnsTask exit");
		}
	}

}
