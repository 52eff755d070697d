/*
 * Holds one stored account together with the package names linked to it and a bounded,
 * least-recently-used store of key/value user data. An entry is built either fresh from an Account
 * and a caller package, or from saved JSON. In the JSON case a package is kept only if an
 * installed PackageInfo matches both its name and its uid. toJson writes the reverse form, using
 * the installed package list at save time. Equality and hash depend only on the Account, so a list
 * can be searched with either an AccountEntry or a bare Account.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AccountEntry {

	private Account account;
	/**
	 * Package names linked to this account. addPackage and the JSON constructor keep it free of
	 * duplicates, and AccountManager drops the entry once it becomes empty.
	 */
	private final ArrayList<String> packages;
	
	/**
	 * Ordered by UserDataEntry.compareEntries, so the head is the entry with the oldest timestamp
	 * and poll evicts it. The 64 passed here is only the initial capacity; the 64-entry limit
	 * itself is enforced by putUserData and loadUserData.
	 */
	private final PriorityBlockingQueue<UserDataEntry> userData = new PriorityBlockingQueue<UserDataEntry>(64);

	public AccountEntry(Account account, String packageName) {
		this.account = account;
		
		this.packages = new ArrayList<String>();
		// A null or empty package name yields an entry with zero packages.
		if (!TextUtils.isEmpty(packageName)) {
			this.packages.add(packageName);
		}
	}
	
	public AccountEntry(List<PackageInfo> replays, JSONObject json) {
		this.account = new Account(json);
		loadUserData(json.optJSONArray("userdata"));
		
		// The set collapses repeated package objects in the saved array into a single name.
		HashSet<String> set = new HashSet<String>();
		JSONArray array = json.optJSONArray("packages");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				if (object != null) {
					String pkg = object.optString("pkg");
					int uid = object.optInt("uid");
					
					// A saved package with no installed match, or any package when the installed
					// list is null, is silently dropped.
					if (!TextUtils.isEmpty(pkg) && replays != null) {
						// 包名与uid都须与已安装的应用一致
						for (PackageInfo info : replays) {
							if (pkg.equals(info.packageName) && info.applicationInfo != null
									&& info.applicationInfo.uid == uid) {
								set.add(pkg);
								break;
							}
						}
					}
				}
			}
		}
		
		this.packages = new ArrayList<String>();
		this.packages.addAll(set);
	}
	
	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + account.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		
		if (o == this) {
			result = true;
		} else if (o instanceof Account) {
			Account tmp = (Account) o;
			
			result = this.account.equals(tmp);
		} else if (o instanceof AccountEntry) {
			AccountEntry tmp = (AccountEntry) o;
			
			result = this.account.equals(tmp.account);
		}
		
		return result;
	}
	
	/**
	 * 获得账号
	 */
	public final Account getAccount() {
		return account;
	}
	
	/**
	 * 获取本条目对应账号所属的app的数量
	 */
	public final int getPackageCount() {
		return packages.size();
	}
	
	/**
	 * 判断该条目对应的账号是否属于指定的app
	 */
	public final boolean hasPackage(String packageName) {
		boolean result = false;
		
		if (!TextUtils.isEmpty(packageName)) {
			for (int i = 0; i < packages.size(); i++) {
				if (packages.get(i).equals(packageName)) {
					result = true;
					break;
				}
			}
		}

		return result;
	}
	
	public final void setAccount(Account account) {
		this.account = account;
	}
	
	/**
	 * 添加属于该账号的app
	 */
	public final void addPackage(String packageName) {
		if (!TextUtils.isEmpty(packageName) && !hasPackage(packageName)) {
			packages.add(packageName);
		}
	}
	
	/**
	 * 移除属于该账号的app
	 */
	public final boolean removePackage(String packageName) {
		boolean result = false;
		
		if (!TextUtils.isEmpty(packageName)) {
			for (int i = 0; i < packages.size(); i++) {
				if (packages.get(i).equals(packageName)) {
					packages.remove(i);
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
	
	public final JSONObject toJson(List<PackageInfo> replays) {
		JSONObject json = account.toJson();

		try {
			// Entries are written in the queue's internal iteration order, not sorted by time.
			// Because timestamps are stored, the order is rebuilt when the data is loaded.
			json.put("userdata", userDataToJson(this.userData));

			JSONArray packages = new JSONArray();
			// Only packages installed right now are written, each with its current uid, so a link
			// to an uninstalled app disappears on the next save. A JSONException leaves the partly
			// filled object, which is still returned.
			for (String tmp : this.packages) {
				for (PackageInfo info : replays) {
					if (tmp.equals(info.packageName) && info.applicationInfo != null) {
						JSONObject object = new JSONObject();
						object.put("pkg", tmp);
						object.put("uid", info.applicationInfo.uid);
						
						packages.put(object);
					}
				}
			}
			
			json.put("packages", packages);
		} catch (JSONException e) {
		}
		
		return json;
	}

	private JSONArray userDataToJson(PriorityBlockingQueue<UserDataEntry> data) throws JSONException {
		final JSONArray array = new JSONArray();

		if (data != null) {
			for (UserDataEntry entry : data) {
				array.put(entry.toJson());
			}
		}

		return array;
	}

	/**
	 * 更新账号级别的数据（由app存储、管理）
     */
	public void putUserData(String key, String value) {
		// Replacing a key works in two steps: the old entry is found by key-only equals and
		// removed, then the oldest entry is evicted if 64 remain. For example, with 64 other keys
		// stored, adding a new key polls the oldest and the size stays at 64.
		final UserDataEntry entry = new UserDataEntry(key, value);

		if (this.userData.contains(entry)) {
			this.userData.remove(entry);
		}

		if (this.userData.size() >= 64) {
			this.userData.poll();
		}

		this.userData.offer(entry);
	}

	/**
	 * 获得账号级别的数据（由app存储、管理）
     */
	public String getUserData(String key) {
		if (key != null) {
			UserDataEntry existedEntry = null;
			for (UserDataEntry tmp : this.userData) {
				if (key.equals(tmp.key)) {
					existedEntry = tmp;
					break;
				}
			}

			// Reading counts as use. The entry is removed, given a fresh timestamp and reinserted,
			// which moves it to the newest end so it is evicted last.
			if (existedEntry != null) {
				this.userData.remove(existedEntry);
				existedEntry.refreshTimestamp();
				this.userData.offer(existedEntry);

				return existedEntry.value;
			}
		}

		return null;
	}

	private void loadUserData(JSONArray array) {
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				try {
					final JSONObject object = array.getJSONObject(i);
					// A malformed element throws JSONException and is skipped; the other elements
					// still load.
					final UserDataEntry entry = new UserDataEntry(object);
					this.userData.offer(entry);
				} catch (JSONException e) {

				}
			}

			// Saved data may hold more than 64 entries. Polling from the head discards the oldest
			// until 64 remain; for example, 70 loaded entries lose their 6 oldest (i runs from 70
			// down to 65).
			for (int i = this.userData.size(); i > 64; i--) {
				this.userData.poll();
			}
		}
	}

}
