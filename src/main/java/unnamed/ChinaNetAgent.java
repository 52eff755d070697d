/*
 * A WifiAgent that passes every call to one PortalChecker built in the constructor. Login checks
 * the account against a fixed probe URL, and logout and the name come straight from the checker.
 */
package unnamed;

public final class ChinaNetAgent extends WifiAgent {

	private PortalChecker detector = null;

	public ChinaNetAgent() {
		detector = new PortalChecker();
	}

	@Override
	public final int login(Account2 account) {
		System.out.println("====in ChinaNetAgent2 =====");

		return detector.check(account, "http://www.apple.com/library/test/success.html");
	}

	@Override
	public final int logout(String ssid) {
		return detector.logout(ssid);
	}

	@Override
	public final String getName() {
		return detector.getName();
	}
}
