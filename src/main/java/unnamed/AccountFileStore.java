/*
 * Persists the account list as an encrypted JSON array in the app's private files, using a cipher
 * key derived from the device id and the app uid. load reads the file, decrypts it and rebuilds
 * AccountEntry objects against the installed package list. save does the reverse, writing to a
 * .new file first and then renaming it over the .dat file. Both methods call initCipherKey first,
 * because the static key is computed lazily.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地账号加解密存储管理类
 */
class AccountFileStore {
	
	/**
	 * Set by initCipherKey on first use and then reused by both load and save for the rest of the
	 * process.
	 */
	private static String cipherKey;
	
	/**
	 * 加载本地账号信息
	 */
	public static void load(Context context, ArrayList<AccountEntry> accounts) {
		initCipherKey(context);
		
		String text = readFile(context);
		if (!TextUtils.isEmpty(text)) {
			String jsonString = DesCrypto.decrypt(text, cipherKey);
			if (!TextUtils.isEmpty(jsonString)) {
				JSONArray array = null;
				try {
					array = new JSONArray(jsonString);
				} catch (Throwable th) {
					
				}
				
				// A file that cannot be decrypted or parsed, or an empty array, leaves accounts
				// unchanged, so the caller sees no stored accounts.
				if (array != null && array.length() > 0) {
					parseAccounts(accounts, PackageQueries.getInstalledPackages(context.getPackageManager(), 0), array);
				}
			}
		}
	}
	
	/**
	 * 存储本地账号信息
	 */
	public static final void save(Context context, ArrayList<AccountEntry> accounts) {
		initCipherKey(context);
		
		JSONArray json = buildJsonArray(context, accounts);
		String jsonString = json.toString();
		if (!TextUtils.isEmpty(jsonString)) {
			jsonString = DesCrypto.encrypt(jsonString, cipherKey);
			if (!TextUtils.isEmpty(jsonString)) {
				writeFile(context, jsonString);
			}
		}
	}
	
	private static final void writeFile(Context context, String text) {
		// Any .new file left from an earlier run is deleted both through the File path and through
		// the Context before writing starts.
		File f1 = new File(AccountPaths.getFilesDirPath(context) + "/qihoo360_accounts_db.new");
		if (f1.exists()) {
			f1.delete();
		}
		
		context.deleteFile("qihoo360_accounts_db.new");
		
		OutputStream out = null;
		try {
			out = context.openFileOutput("qihoo360_accounts_db.new", Context.MODE_PRIVATE);
			
			out.write(text.getBytes("UTF-8"));
		} catch (Throwable th) {
			// On a write failure the partial .new file is deleted and the existing .dat file is
			// left as it was.
			IoUtils.closeQuietly(out);
			f1.delete();
			return;
			
		} finally {
			IoUtils.closeQuietly(out);
		}
		
		// The old .dat file is deleted before the rename. If the process stops in between, only
		// .new remains, and readFile falls back to it.
		if (f1.exists()) {
			File f2 = new File(AccountPaths.getFilesDirPath(context) + "/qihoo360_accounts_db.dat");
			if (f2.exists()) {
				f2.delete();
			}
			
			f1.renameTo(f2);
		}
	}
	
	private static final String readFile(Context context) {
		String text = null;
		
		File f2 = new File(AccountPaths.getFilesDirPath(context) + "/qihoo360_accounts_db.dat");
		File f1 = new File(AccountPaths.getFilesDirPath(context) + "/qihoo360_accounts_db.new");
		if (f2.exists() || f1.exists()) {
			StringWriter writer = new StringWriter();
			char[] buffer = new char[1024];
			
			InputStream in = null;
			try {
				in = context.openFileInput(f2.exists() ? "qihoo360_accounts_db.dat" : "qihoo360_accounts_db.new");
				Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				int len;
				while ((len = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, len);
				}
				
				text = writer.toString();
			} catch (Throwable th) {
				
			} finally {
				IoUtils.closeQuietly(in);
			}
		}
		
		return text;
	}
	
	private static final JSONArray buildJsonArray(Context context, ArrayList<AccountEntry> accounts) {
		JSONArray array = new JSONArray();
		
		if (accounts != null) {
			List<PackageInfo> replays = PackageQueries.getInstalledPackages(context.getPackageManager(), 0);

			for (int i = 0; i < accounts.size(); i++) {
				AccountEntry entry = accounts.get(i);
				array.put(entry.toJson(replays));
			}
		}
		
		return array;
	}
	
	private static final void parseAccounts(ArrayList<AccountEntry> accounts, List<PackageInfo> replays, JSONArray array) {
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.optJSONObject(i);
			if (object != null) {
				AccountEntry entry = new AccountEntry(replays, object);
				// Entries whose packages were all filtered out as not installed are discarded.
				if (entry.getPackageCount() > 0) {
					accounts.add(entry);
				}
			}
		}
	}

	private static final void initCipherKey(Context context) {
		if (TextUtils.isEmpty(cipherKey)) {
			// The key is the first 8 characters of the Md5Util2.md5 result for the device id
			// concatenated with the app uid. A result shorter than 8 characters falls back to the
			// fixed literal.
			String tmp = Md5Util2.md5(DeviceInfo.getDeviceId(context) + context.getApplicationInfo().uid);
			if (tmp.length() >= 8) {
				cipherKey = tmp.substring(0, 8);
			} else {
				cipherKey = "qihoo360";
			}
		}
	}
	
}
