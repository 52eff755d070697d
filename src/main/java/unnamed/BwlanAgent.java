/*
 * A WifiAgent whose login prints a marker line and then always returns 4000, whose logout always
 * returns 1, and whose name is empty.
 */
package unnamed;

public final class BwlanAgent extends WifiAgent {

	@Override
	public final int login(Account2 account) {
		System.out.println("====in BwlanAgent =====");

		return 4000;
	}

	@Override
	public final int logout(String location) {
		return 1;
	}

	@Override
	public final String getName() {
		return "";
	}
}
