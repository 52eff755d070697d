/*
 * Holds an account name, password and domain for WifiAgent logins. There are no setters, and only
 * the account and password can be read back. toString writes all five fields in one bracketed
 * line.
 */
package unnamed;

public final class Account2 {

	private int accountId;
	private String account;
	private String password;
	private String domain;
	private int type;
	public Account2(int id, String account, String password, String domain, int type) {
		this.accountId = 0;
		this.account = account;
		this.password = password;
		this.domain = domain;
		this.type = -1;
	}

	public final String getAccount() {
		return account;
	}

	public final String getPassword() {
		return password;
	}

	@Override
	public final String toString() {
		StringBuffer buf = new StringBuffer(64);
		buf.append("Account [id=").append(accountId);
		buf.append(",account=").append(account);
		buf.append(", password=").append(password);
		buf.append(", domain=").append(domain);
		buf.append(", type=").append(type).append("]");
		return buf.toString();
	}
}
