/*
 * Keeps accounts in a SharedPreferences file, one entry per account qid, whose value is the
 * account's JSON DES-encrypted with a per-device key. initKey derives that key before any load or
 * save; remove and exists only touch the entry keys and need no cipher. Entries that fail to
 * decrypt or parse are skipped rather than reported.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 本地账号的存储类（手机的账号存储文件）
 */
public class LocalAccountStore implements AccountStore {

    /**
     * Shared by all instances and all preference names; set once and reused for the life of the
     * process.
     */
    private static String deviceKey;
    private String prefsName = "qihoo360_accounts_local";

    public void setPrefsName(String prefsName) {
        this.prefsName = prefsName;
    }

    @Override
    public Account[] loadAll(Context context) {
        // Stays null unless at least one entry decodes, so an empty or unreadable store yields
        // null rather than an empty array.
        Account[] accounts = null;
        initKey(context);
        SharedPreferences sp = context.getSharedPreferences(prefsName,
                Context.MODE_MULTI_PROCESS);
        Map<String, ?> m = sp.getAll();
        if (m == null) {
            return accounts;
        }

        Set<String> keys = m.keySet();
        if (keys == null) {
            return accounts;
        }

        ArrayList<Account> al = new ArrayList<Account>();
        Account acc;
        for (String key : keys) {
            String val = m.get(key).toString();
            // 判断值是否为空
            if (!TextUtils.isEmpty(val)) {
                // decrypt returns an empty string on any failure, so such entries are skipped
                // silently.
                String jval = DesCrypto
                        .decrypt(val, deviceKey);
                // 判断解密后的字串是否为空
                if (!TextUtils.isEmpty(jval)) {
                    try {
                        JSONObject json = new JSONObject(jval);
                        acc = new Account(json);
                        al.add(acc);
                    } catch (Throwable e) {
                        continue;
                    }
                }
            }
        }

        if (al.size() > 0) {
            accounts = new Account[al.size()];
            al.toArray(accounts);
        }

        return accounts;
    }

    @Override
    public void save(Context context, Account account) {
        initKey(context);
        if (account == null || TextUtils.isEmpty(account.qid))
            return;
        JSONObject json = account.toJson();
        if (json == null)
            return;
        String jval = json.toString();
        // 判断加密前的字串是否为空
        if (TextUtils.isEmpty(jval)) {
            return;
        }
        // The entry is keyed by qid, so saving the same account again overwrites its previous
        // entry.
        String val = DesCrypto.encrypt(jval,
                deviceKey);

        // 判断加密后的字串是否为空
        if (TextUtils.isEmpty(val)) {
            return;
        }
        // commit writes synchronously; each early return above leaves the store untouched without
        // reporting failure.
        context.getSharedPreferences(prefsName,
                Context.MODE_MULTI_PROCESS).edit()
                .putString(account.qid, val).commit();
    }

    @Override
    public void remove2(Context context, Account account) {
        if (account == null || TextUtils.isEmpty(account.qid))
            return;
        context.getSharedPreferences(prefsName,
                Context.MODE_MULTI_PROCESS).edit()
                .remove(account.qid).commit();
    }

    @Override
    public boolean exists(Context context, Account account) {
        if (account == null)
            return false;
        return context.getSharedPreferences(prefsName,
                Context.MODE_MULTI_PROCESS).contains(account.qid);
    }

    private static final void initKey(Context context) {
        if (TextUtils.isEmpty(deviceKey)) {
            // The key is the first 8 characters of the MD5 of the device ID with the app uid
            // appended as text (uid 10123 adds "10123"), and 8 characters give the 8 bytes DES
            // needs.
            String d = Md5Util2.md5(DeviceInfo.getDeviceId(context)
                    + context.getApplicationInfo().uid);
            if (d.length() >= 8) {
                deviceKey = d.substring(0, 8);
            } else {
                deviceKey = "changeme";
            }
        }
    }

}
