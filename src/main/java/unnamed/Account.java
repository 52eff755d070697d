/*
 * Holds one signed-in account: the account name, the qid/q/t credential strings, a flag, and a
 * Bundle of string profile data that the getters read. Instances come from the validating
 * constructors, from a Parcel when they pass through AccountManagerProxy, or from JSON. toJson
 * writes the same keys the JSON constructor reads. Identity is the qid alone: equals and hashCode
 * use only it, while isChanged compares tokens and the rendered text to detect a refreshed login
 * for the same qid.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Account implements Parcelable {
    /**
     * listAccounts in AccountManagerProxy uses this to rebuild the returned array.
     */
    public static final Creator<Account> CREATOR = new ParcelCreator();
    public String account;
    public JSONObject json;
    public String qid;
    public String query;
    public String ticket;
    public boolean flag;
    /**
     * Profile strings keyed by the KEY_ACCOUNT_* names. The validating constructors never leave it
     * null, but the Parcel constructor stores whatever readBundle returns.
     */
    private Bundle accountBundle;

    private static final String KEY_ACCOUNT_USERNAME = "key_username";
    private static final String KEY_ACCOUNT_LOGINEMAIL = "key_loginemail";
    private static final String KEY_ACCOUNT_SECMOBILE = "key_secmobile";
    private static final String KEY_ACCOUNT_NICKNAME = "key_nickname";
    private static final String KEY_ACCOUNT_AVATOR_URL = "key_avatorurl";
    private static final String KEY_ACCOUNT_AVATOR_FLAG = "key_avatorflag";

    /**
     * Applies the same checks as setFields, but the source's bundle reference is shared rather
     * than copied, and json is not carried over.
     */
    public Account(Account account) {
        if (account == null) {
            throw new IllegalArgumentException("Invalid parameters - account is null!");
        } else if (TextUtils.isEmpty(account.qid) || TextUtils.isEmpty(account.query) || TextUtils.isEmpty(account.ticket)) {
            throw new IllegalArgumentException("Invalid parameters - account's qid, q, t cannot be null!");
        } else if (TextUtils.isEmpty(account.account)) {
            throw new IllegalArgumentException("Invalid parameters - account's account is null!");
        } else {
            this.account = account.account;
            this.qid = account.qid;
            this.query = account.query;
            this.ticket = account.ticket;
            this.flag = account.flag;
            this.accountBundle = account.accountBundle;
        }
    }

    public Account(String account, String qid, String query, String ticket, boolean flag, Bundle accountBundle) {
        setFields(account, qid, query, ticket, flag, accountBundle);
    }

    /**
     * Fields are assigned before validation, but on bad input the constructor throws, so no
     * half-built object escapes. A null bundle is replaced with an empty one.
     */
    private void setFields(String account, String qid, String query, String ticket, boolean flag, Bundle accountBundle) {
        this.account = account;
        this.qid = qid;
        this.query = query;
        this.ticket = ticket;
        this.flag = flag;
        if (TextUtils.isEmpty(qid) || TextUtils.isEmpty(query) || TextUtils.isEmpty(ticket)) {
            throw new IllegalArgumentException("Invalid parameters!");
        } else if (TextUtils.isEmpty(account)) {
            throw new IllegalArgumentException("Invalid parameters - account is null!");
        } else {
            if (accountBundle != null) {
                this.accountBundle = accountBundle;
            } else {
                this.accountBundle = new Bundle();
            }
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes: account, qid, q, t, flag as an int, then
     * the bundle. No validation runs here, so a Parcel with empty strings yields an account whose
     * isValid is false.
     */
    public Account(Parcel src) {
        this.account = src.readString();
        this.qid = src.readString();
        this.query = src.readString();
        this.ticket = src.readString();
        this.flag = src.readInt() != 0;
        this.accountBundle = src.readBundle();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        dest.writeString(this.qid);
        dest.writeString(this.query);
        dest.writeString(this.ticket);
        // The boolean travels as 1 or 0; the Parcel constructor treats any nonzero int as true.
        dest.writeInt(this.flag ? 1 : 0);
        dest.writeBundle(this.accountBundle);
    }

    /**
     * optString returns an empty string for a missing key, so JSON lacking qid, q, t or account
     * fails the checks in setFields. flag is always false here.
     */
    public Account(JSONObject json) {
        if (json == null) {
            throw new IllegalArgumentException("Invalid parameters - JSONObject is null!");
        }
        String qid = json.optString("qid");
        String query = json.optString("q");
        String ticket = json.optString("t");
        setFields(json.optString("account"), qid, query, ticket, false, jsonToBundle(json.optJSONObject("accountdata")));
    }

    public String getAccount() {
        return this.account;
    }

    public int getAccountType() {
        if (this.account.equals(getBundleString(KEY_ACCOUNT_SECMOBILE))) {
            return 1;
        }
        if (this.account.equals(getBundleString(KEY_ACCOUNT_LOGINEMAIL))) {
            return 2;
        }
        if (!this.account.equals(getBundleString(KEY_ACCOUNT_USERNAME))) {
            return -1;
        }
        return 3;
    }

    public final boolean isValid() {
        if (this == null || TextUtils.isEmpty(this.qid) || TextUtils.isEmpty(this.query) || TextUtils.isEmpty(this.ticket) || TextUtils.isEmpty(this.account)) {
            return false;
        }
        return true;
    }

    /**
     * Returns false unless both accounts are valid and share a qid. A different q or t returns
     * true. With equal tokens, toString is compared, so a change in the account name or any of the
     * six profile fields also counts as a change.
     */
    public final boolean isChanged(Account old) {
        if (old == null || !old.isValid() || !isValid() || !this.qid.equals(old.qid)) {
            return false;
        }
        if (this.query.equals(old.query) && this.ticket.equals(old.ticket)) {
            return !toString().equals(old.toString());
        } else {
            return true;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Account)) {
            return false;
        }
        // Two accounts with the same qid but different tokens are equal.
        return this.qid.equals(((Account) o).qid);
    }

    @Override
    public int hashCode() {
        // Derived from the qid alone, which keeps it consistent with equals.
        return this.qid.hashCode() + 527;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUsername() {
        return getBundleString(KEY_ACCOUNT_USERNAME);
    }

    public String getLoginEmail() {
        return getBundleString(KEY_ACCOUNT_LOGINEMAIL);
    }

    public String getSecMobile() {
        return getBundleString(KEY_ACCOUNT_SECMOBILE);
    }

    public String getNickname() {
        return getBundleString(KEY_ACCOUNT_NICKNAME);
    }

    public String getAvatarUrl() {
        return getBundleString(KEY_ACCOUNT_AVATOR_URL);
    }

    public String getAvatarFlag() {
        return getBundleString(KEY_ACCOUNT_AVATOR_FLAG);
    }

    /**
     * Any exception is swallowed, and the partly filled object is returned. flag is not written,
     * so a JSON round trip resets it to false.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("qid", this.qid);
            obj.put("q", this.query);
            obj.put("t", this.ticket);
            obj.put("account", this.account);
            obj.put("accountdata", bundleToJson(this.accountBundle));
        } catch (Throwable th) {
        }
        return obj;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Account [");
        buffer.append("account=").append(this.account).append(", ");
        buffer.append("qid=").append(this.qid).append(", ");
        buffer.append("q=").append(this.query).append(", ");
        buffer.append("t=").append(this.ticket).append(", ");
        if (this.accountBundle != null) {
            buffer.append("accountBundle{");
            buffer.append("username" + "=").append(this.accountBundle.getString(KEY_ACCOUNT_USERNAME)).append(", ");
            buffer.append("loginemail" + "=").append(this.accountBundle.getString(KEY_ACCOUNT_LOGINEMAIL)).append(", ");
            buffer.append("secmobile" + "=").append(this.accountBundle.getString(KEY_ACCOUNT_SECMOBILE)).append(", ");
            buffer.append("nickname" + "=").append(this.accountBundle.getString(KEY_ACCOUNT_NICKNAME)).append(", ");
            buffer.append("avatorurl" + "=").append(this.accountBundle.getString(KEY_ACCOUNT_AVATOR_URL)).append(", ");
            buffer.append("avatorflag" + "=").append(this.accountBundle.getString(KEY_ACCOUNT_AVATOR_FLAG)).append(", ");
            buffer.append("},");
        }
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Returns null when either the bundle or the key is missing.
     */
    private String getBundleString(String key) {
        return this.accountBundle != null ? this.accountBundle.getString(key) : null;
    }

    /**
     * Every value is read with getString, so only string values are carried over; values of other
     * types come back null.
     */
    private JSONObject bundleToJson(Bundle bundle) throws JSONException {
        JSONObject obj = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                obj.put(key, bundle.getString(key));
            }
        }
        return obj;
    }

    /**
     * optString turns every value into its string form, so numbers or nested objects under
     * accountdata are stored as text.
     */
    private Bundle jsonToBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        if (json != null) {
            Iterator<String> keys = json.keys();
            if (keys != null) {
                while (keys.hasNext()) {
                    String key = keys.next();
                    bundle.putString(key, json.optString(key));
                }
            }
        }
        return bundle;
    }
}
