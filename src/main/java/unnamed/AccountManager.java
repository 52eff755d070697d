/*
 * Keeps this process's in-memory list of AccountEntry objects and makes every change to it through
 * synchronized public methods. Each mutator edits the list through private helpers that scan from
 * the end, writes the whole list through AccountFileStore.save, and sends an ACCOUNTS_UPDATED
 * broadcast carrying a numeric reason and the account's hash. On construction the list is loaded
 * from file; if it is empty, it is seeded from AccountConfig.environment with the current package
 * as owner. Updates and removals are also mirrored into that environment when it reports the
 * account as existing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class AccountManager {

	private final ArrayList<AccountEntry> accounts = new ArrayList<AccountEntry>();
	private final Context context;
	
	public AccountManager(Context context) {
		this.context = context;
		
		// This runs before any synchronized method can be called on the instance, so the
		// constructor needs no lock.
		AccountFileStore.load(this.context, accounts);
		if (accounts.size() <= 0) {
			Account[] onlines = null;
			try {
				// Failures from the environment are swallowed; the manager then starts empty and
				// nothing is saved.
				if (AccountConfig.environment != null) {
					onlines = AccountConfig.environment.loadAll(this.context);
				}
			} catch (Throwable e) {
				
			}
			if (onlines != null && onlines.length > 0) {
				String packageName = this.context.getPackageName();
				for (int i = 0; i < onlines.length; i++) {
					addEntry(onlines[i], packageName);
				}
				save();
			}
		}
	}
	
	/**
	 * 查询以app为维度管理的所有本地账号
	 * @param packageName 当前app的包名
	 */
	public synchronized Account[] getAccounts(String packageName) {
		// The returned array follows list order. Each element is a new Account built from the
		// entry's account, with flag true only if packageName is linked to that entry.
		Account[] dest = new Account[accounts.size()];
		
		for (int i=accounts.size()-1; i>=0; --i) {
			AccountEntry entry = accounts.get(i);
			Account account = new Account(entry.getAccount());
			account.flag = entry.hasPackage(packageName);
			
			dest[i] = account;
		}
		
		return dest;
	}
	
	/**
	 * 添加账号，如果账号已存在则更新该条目并广播通知该相关app及时更新
	 * @param packageName 当前app的包名
	 */
	public synchronized boolean addAccount(Account account, String packageName) {
		boolean result = false;
		
		if (account != null) {
			// A new account is appended and announced with reason 1. An existing one is replaced
			// in place, gains packageName, is saved to the environment if it exists there, and is
			// announced with reason 3.
			boolean append = !containsAccount(account);
			if (append) {
				addEntry(account, packageName);
			} else {
				updateEntry(account, packageName);
				updateInSystem(account);
			}
			
			save();
			
			sendAccountsUpdated(append ? 1 : 3, account.hashCode());
			
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 解除当前app与该账号的关联，并广播通知该相关app及时更新
	 * @param packageName 当前app的包名
	 */
	public synchronized boolean updateAccount(Account account, String packageName) {
		boolean result = false;
		
		// Does nothing and returns false unless the account is already linked to packageName.
		if (account != null && hasAccountPackage(account, packageName)) {
			final int oldLen = accounts.size();
			removePackage(account, packageName);
			// The size comparison shows whether the entry was dropped because packageName was its
			// last owner. That case sends reason 2, otherwise reason 3, and the method returns
			// true in both.
			result = accounts.size() != oldLen;
			
			save();
			
			sendAccountsUpdated(result ? 2 : 3, account.hashCode());
			
			result = true;
		}
		
		return result;
	}
	
	/**
	 * 删除该app管理的所有账号，并广播通知该相关app及时更新
	 * @param packageName 当前app的包名
	 */
	public synchronized boolean removeAccountsByName(String packageName) {
		final int oldLen = accounts.size();
		boolean removed = removePackageFromAll(packageName);
		boolean someRemoved = accounts.size() != oldLen;
		boolean result = false;
		
		// Saving happens only if some entry held the package. The broadcast uses hash 0 because
		// several accounts may be affected, and it is sent only when at least one entry was
		// dropped.
		if (removed) {
			save();
			if (someRemoved) {
				sendAccountsUpdated(2, 0);
			}
			result = true;
		}

		return result;
	}
	
	/**
	 * 删除对应的本地账号
	 */
	public synchronized boolean removeAccount(Account account) {
		boolean result = false;
		
		if (account != null && containsAccount(account)) {
			result = removeEntry(account);
			if (result) {
				save();
				
				// After the entry is removed, addToSystem calls remove2 on the environment if the
				// environment reports the account as existing.
				addToSystem(account);
				sendAccountsUpdated(2, account.hashCode());
			}
		}
		
		return result;
	}

	/**
	 * Unknown accounts are ignored, with no save or broadcast. A known account is saved and
	 * announced with reason 4.
	 */
	public synchronized void setUserData(Account account, String key, String value) {
		if (account != null) {
			AccountEntry entry = findEntry(account);
			if (entry != null) {
				entry.putUserData(key, value);
				save();

				sendAccountsUpdated(4, account.hashCode());
			}
		}
	}

	/**
	 * Reading refreshes the entry's timestamp only in memory. Nothing is saved here, so the new
	 * order is persisted only by the next save.
	 */
	public synchronized String getUserData(Account account, String key) {
		String result = null;

		if (account != null) {
			AccountEntry entry = findEntry(account);
			if (entry != null) {
				result = entry.getUserData(key);
			}
		}

		return result;
	}
	
	private final boolean containsAccount(Account account) {
		boolean result = false;

		for (int i=accounts.size()-1; i>=0; --i) {
			AccountEntry entry = accounts.get(i);
			if (entry.equals(account)) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	private final boolean hasAccountPackage(Account account, String packageName) {
		boolean result = false;

		for (int i=accounts.size()-1; i>=0; --i) {
			AccountEntry entry = accounts.get(i);
			if (entry.equals(account) && entry.hasPackage(packageName)) {
				result = true;
				break;
			}
		}
		
		return result;
	}

	private final AccountEntry findEntry(Account account) {
		AccountEntry result = null;

		for (int i=accounts.size()-1; i>=0; --i) {
			AccountEntry entry = accounts.get(i);
			if (entry.equals(account)) {
				result = entry;
				break;
			}
		}

		return result;
	}
	
	private final void addEntry(Account account, String packageName) {
		// An account that is already present is not added again, which also guards the seeding
		// loop in the constructor against duplicates.
		final int len = accounts.size();
		boolean exist = false;

		for (int i=len-1; i>=0; --i) {
			AccountEntry entry = accounts.get(i);
			if (entry.equals(account)) {
				exist = true;
				break;
			}
		}
		
		if (!exist) {
			AccountEntry entry = new AccountEntry(account, packageName);
			accounts.add(entry);
		}
	}
	
	private final boolean updateEntry(Account account, String packageName) {
		boolean exist = false;

		for (int i=accounts.size()-1; i>=0; --i) {
			AccountEntry entry = accounts.get(i);
			// The stored Account is replaced by the given one, which is equal to it but may carry
			// different field values.
			if (entry.equals(account)) {
				entry.setAccount(account);
				entry.addPackage(packageName);
				
				exist = true;
				break;
			}
		}
		
		return exist;
	}
	
	private final boolean removeEntry(Account account) {
		boolean exist = false;

		for (int i=accounts.size()-1; i>=0; --i) {
			AccountEntry entry = accounts.get(i);
			if (entry.equals(account)) {
				accounts.remove(i);
				
				exist = true;
				break;
			}
		}
		
		return exist;
	}
	
	private final boolean removePackage(Account account, String packageName) {
		boolean found = false;

		for (int i=accounts.size()-1; i>=0; --i) {
			AccountEntry entry = accounts.get(i);
			if (entry.equals(account)) {
				entry.removePackage(packageName);
				if (entry.getPackageCount() <= 0) {
					accounts.remove(i);
				}
				
				found = true;
				break;
			}
		}
		
		return found;
	}
	
	private final boolean removePackageFromAll(String packageName) {
		boolean removed = false;
		
		// Iterating backwards keeps indices valid while entries are removed. Any entry left with
		// no packages is removed, including one that never held packageName.
		for (int i=accounts.size()-1; i>=0; --i) {
			AccountEntry entry = accounts.get(i);
			removed |= entry.removePackage(packageName);
			if (entry.getPackageCount() <= 0) {
				accounts.remove(i);
			}
		}
		
		return removed;
	}
	
	private final void save() {
		AccountFileStore.save(context, accounts);
	}
	
	private final void sendAccountsUpdated(int action, int hashCode) {
		// As used in this class, reason is 1 for a newly appended account, 2 when an entry is
		// removed, 3 when an existing entry is updated or keeps other owners, and 4 for user data.
		// The hash is 0 when several accounts may be affected.
		Intent intent = new Intent("com.qihoo360.accounts.action.ACCOUNTS_UPDATED");
		intent.putExtra("reason", action);
		intent.putExtra("key_accounts_changed_account", hashCode);
		context.sendBroadcast(intent);
	}
	
	private void addToSystem(Account account) {
		if (AccountConfig.environment != null && AccountConfig.environment.exists(context, account)) {
			AccountConfig.environment.remove2(context, account);
		}
	}
	
	private void updateInSystem(Account account) {
		if (AccountConfig.environment != null && AccountConfig.environment.exists(context, account)) {
			AccountConfig.environment.save(context, account);
		}
	}
	
}
