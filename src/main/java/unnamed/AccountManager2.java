/*
 * Singleton that owns the logged-in account. It keeps an AccountInfo in memory and persists it as
 * JSON, encrypted with DesCrypto, under the preference "login_account_id". The user counts as
 * logged in while that preference is non-empty and either an account is cached or the stored text
 * decrypts and parses. Updates come through updateUserInfo, the update* helpers, or refresh
 * callbacks that rebuild the Account and call saveAccount. Logout goes through
 * refreshAccountState, which clears storage and notifies AccountListener2 listeners. Other methods
 * open account screens or send signed requests through the AddAccountController client.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.account.activity.AccountProfileActivity;
import com.qihoo.freewifi.account.activity.AccountWebActivity;
import com.qihoo.freewifi.account.activity.FwAddAccountsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// 管理用户账号登陆状态等信息
public class AccountManager2 {
    /**
     * Created on the first getInstance call and shared by all callers afterwards.
     */
    private static AccountManager2 instance = null;

    private Context context;
    private ArrayList<AccountListener2> accountListeners;
    private ArrayList<StringListener> stringListeners;
    private AddAccountController client;
    /**
     * In-memory copy of the saved account. loadAccount returns it directly once set, so
     * saveAccount and clearAccount change it together with the preference.
     */
    private AccountInfo account;
    public AuthHelper authHelper;
    /**
     * Wall-clock time of the last personal-center request, which refreshAccountInfoThrottled uses
     * to allow one unforced call per 5 seconds.
     */
    private long lastRefreshTime = 0L;

    public static AccountManager2 getInstance() {
        if (instance == null) instance = new AccountManager2();
        return instance;
    }

    private AccountManager2() {
        context = Application.getInstance();
        client = new AddAccountController("YOUR_CLIENT_FROM", "", "");
        // Restores any persisted account at startup, so isLoggedIn and getUserInfo work without a
        // network call.
        account = loadAccount();
    }

    /**
     * Puts the new Account into the cached AccountInfo, or wraps it in a new one, and persists it;
     * a null user is ignored.
     */
    public void updateUserInfo(Account user) {
        if (user != null) {
            if (account == null) account = new AccountInfo(user);
            else account.setUser(user);
            saveAccount(account);
        }
    }

    public Account getUserInfo() {
        // Returns null once the preference is empty, even if an AccountInfo object is still
        // referenced elsewhere.
        return isLoggedIn() && account != null ? account.getUser() : null;
    }

    /**
     * Empty JSON aborts before the cache changes. If encryption returns empty text, the cache is
     * still replaced but the preference keeps its previous value.
     */
    public void saveAccount(AccountInfo info) {
        if (info == null) return;
        String json = info.toJsonString();
        if (TextUtils.isEmpty(json)) return;
        String encrypt = DesCrypto.encrypt(json, "YOUR_KEY");
        if (!TextUtils.isEmpty(encrypt)) {
            PreferenceUtils.putString(context, "login_account_id", encrypt);
        }
        account = info;
        if (TextUtils.isEmpty(encrypt)) {
            Logger.info("AccountUtils", "encrypt is empty");
        }
    }

    /**
     * Returns null whenever the preference is empty. Otherwise it prefers the cached object and
     * decrypts and parses only when none is cached. Parse errors are swallowed, which leaves the
     * result null.
     */
    public AccountInfo loadAccount() {
        String account = PreferenceUtils.getString(context, "login_account_id", "");
        AccountInfo accountInfo = null;
        if (TextUtils.isEmpty(account)) {
            return null;
        } else if (this.account != null) {
            return this.account;
        } else {
            String decrypt = account;
            if (!TextUtils.isEmpty(account)) {
                decrypt = DesCrypto.decrypt(account, "YOUR_KEY");
                if (!TextUtils.isEmpty(decrypt)) {
                    try {
                        this.account = new AccountInfo(decrypt);
                    } catch (Throwable e) {

                    }
                }
            }
            if (TextUtils.isEmpty(decrypt)) {
                Logger.info("AccountUtils", "decrypt is empty");
            }
            accountInfo = this.account;
        }
        return accountInfo;
    }

    public String getUserId() {
        // Falls back to "0" when no one is logged in.
        String qid = "0";
        Account user = getUserInfo();
        if (user != null)
            qid = user.qid;
        return qid;
    }

    /**
     * The token and the secret both fall back to an empty string when logged out.
     */
    public String getUserToken() {
        Account user = getUserInfo();
        return user != null ? user.query : "";
    }

    public String getUserSecret() {
        Account user = getUserInfo();
        return user != null ? user.ticket : "";
    }

    public AddAccountController getClient() {
        return client;
    }

    /**
     * Builds a login URL whose parameters carry an app signature and a request signature from the
     * client's sign key. Any exception yields an empty string.
     */
    public String buildLoginUrl(String str, String str2) {
        String url = "";
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("destUrl", str));
            arrayList.add(new BasicNameValuePair("", str2));
            arrayList.add(new BasicNameValuePair("method", "CommonAccount.loginToBrowser"));
            arrayList.add(new BasicNameValuePair("", AppSignatureUtil.getAppSignature(context)));
            arrayList.add(new BasicNameValuePair("from", client.from));
            // signParams runs over the five entries already in the list, so this entry has to be
            // added last for the signature to cover them.
            arrayList.add(new BasicNameValuePair("", SignatureUtil.signParams(arrayList, client.signKey)));
            url = client.buildUrl(arrayList).toString();
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * Creates the list on first use and skips duplicates, so registering twice still delivers each
     * event once.
     */
    public synchronized void addListener(AccountListener2 listener) {
        if (accountListeners == null)
            accountListeners = new ArrayList();
        if (!accountListeners.contains(listener))
            accountListeners.add(listener);
    }

    public synchronized void removeListener(AccountListener2 accountListener) {
        if (accountListeners != null) {
            accountListeners.remove(accountListener);
        }
    }

    public void openAddAccount(Context context) {
        startAddAccount(context, 255, "");
    }

    /**
     * Logs the user out. Outside the service process, it first hands the current user to
     * SmsCodeManager and drops the Wi-Fi connection if needed. It then clears storage and the
     * message count in every process. Outside the service process, it finally notifies listeners
     * and stops the service.
     */
    public void refreshAccountState() {
        boolean cur = Application.isServiceProcess(context);
        if (!cur) {
            // The user is read before clearAccount, because after that the preference is empty and
            // getUserInfo returns null.
            Account user = getUserInfo();
            if (user != null)
                SmsCodeManager.getInstance().bindAccount(user);
            WifiConnectionManager.peekInstance().disconnectIfNeeded();
        }
        clearAccount();
        WifiMessageManager.getInstance().setNewMessageCount(0);
        if (!cur) {
            notifyLogout();
            WifiConnectionManager.peekInstance().stopService();
        }
    }

    public boolean isLoggedIn() {
        // Reads through loadAccount, so the result follows the preference even when nothing is
        // cached.
        return loadAccount() != null;
    }

    public synchronized void notifyTokenChanged(String token) {
        if (stringListeners != null) {
            Iterator tor = stringListeners.iterator();
            while (tor.hasNext()) {
                ((StringListener) tor.next()).onValueChanged(token);
            }
        }

    }

    /**
     * The listener list is iterated directly under a reentrant lock, so a listener must not add or
     * remove listeners from inside these callbacks.
     */
    public synchronized void notifyLogin(AccountInfo accountInfo, boolean newLogin) {
        if (accountListeners != null) {
            Iterator tor = accountListeners.iterator();
            while (tor.hasNext()) {
                ((AccountListener2) tor.next()).onAccountLogin(accountInfo, newLogin);
            }
        }
        // After the listeners run, resets the stored remaining time-card value to 0, stops the
        // connection service, and requests new messages and AP info.
        PreferenceUtils.putLong(context, "timecard_remain", 0L);
        WifiConnectionManager.peekInstance().stopService();
        WifiMessageManager.getInstance().requestMessages();
        WifiConnectionManager.peekInstance().refreshApInfo();
    }

    public synchronized void notifyMessage(String str) {
        if (accountListeners != null) {
            Iterator tor = accountListeners.iterator();
            while (tor.hasNext()) {
                ((AccountListener2) tor.next()).onAccountMessage(str);
            }
        }
    }

    public synchronized void notifyLogout() {
        if (accountListeners != null) {
            Iterator tor = accountListeners.iterator();
            while (tor.hasNext()) {
                ((AccountListener2) tor.next()).onAccountLogout();
            }
        }
    }

    public synchronized void notifyAccountUpdate(AccountInfo accountInfo) {
        if (accountListeners != null) {
            Iterator tor = accountListeners.iterator();
            while (tor.hasNext()) {
                ((AccountListener2) tor.next()).onAccountChanged(accountInfo);
            }
        }
        // Every account change also stops the connection service once the listeners have run.
        WifiConnectionManager.peekInstance().stopService();
    }

    public void openProfile(Context context) {
        context.startActivity(new Intent(context, AccountProfileActivity.class));
    }


    public void openLoginPage(Activity activity) {
        AccountWebActivity.showLoginDialog(activity, 101);
    }

    public void openBindPage(Activity activity) {
        AccountWebActivity.showLoginDialog(activity, 107);
    }

    /**
     * Zeroes the saved time-card values and empties both the cache and the preference, which is
     * what makes isLoggedIn return false.
     */
    private void clearAccount() {
        AccountInfo.saveTimecardDuration(0L);
        AccountInfo.saveRemainFreeTime(0L);
        account = null;
        PreferenceUtils.putString(context, "login_account_id", "");
    }

    //打开快速登录界面
    public void startAddAccount(Context context, int addType, String activeDesc) {
        // NEW_TASK allows starting from a non-activity Context, such as the application.
        Intent intent = new Intent(context, FwAddAccountsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        putAddAccountExtras(intent, addType, activeDesc);
        context.startActivity(intent);
    }

    /**
     * Passes the add type, the initial user and the current AddAccountConfig values. It also
     * passes the same client values given to AddAccountController in the constructor.
     */
    private void putAddAccountExtras(Intent paramIntent,int addType, String activeDesc) {
        paramIntent.putExtra("add_type", addType);
        paramIntent.putExtra("init_user", activeDesc);
        paramIntent.putExtra("add_email_type", AddAccountConfig.addEmailType);
        paramIntent.putExtra("add_email", AddAccountConfig.addEmail);
        paramIntent.putExtra("add_mobile_type", AddAccountConfig.addMobileType);
        paramIntent.putExtra("client_auth_from", "YOUR_CLIENT_FROM");
        paramIntent.putExtra("client_auth_sign_key", "");
        paramIntent.putExtra("client_auth_crypt_key", "");
    }

    /**
     * Dropping the cache first forces loadAccount to decrypt and parse the preference again.
     */
    public void reloadAccount() {
        account = null;
        account = loadAccount();
    }

    /**
     * Does nothing when logged out, and in that case the listener gets no call.
     */
    public void refreshAccountInfo(AccountRefreshListener listener) {
        if (isLoggedIn()) {
            AsyncApiHelper.getUserInfo(new AccountInfoCallback(this, listener));
        }
    }

    public void refreshAccountInfoThrottled(AccountRefreshListener callback, boolean force) {
        if (!isLoggedIn()) {
            return;
        }
        long now = System.currentTimeMillis();
        // For example, with the last call at 10000 ms, a call at 14000 is skipped and one at 15000
        // goes out. A forced call skips the check but still resets the timestamp.
        if (force || (now - lastRefreshTime) >= 5000L) {
            lastRefreshTime = System.currentTimeMillis();
            AsyncApiHelper.getPersonalCenter(new AccountJsonCallback(this, callback));
        }
    }

    public void verifyAccount() {
        // Uses the user-info request. AccountVerifyListener logs the user out on errno 2006 or
        // 2008 and broadcasts the account on success.
        AccountManager2.getInstance().refreshAccountInfo(new AccountVerifyListener(this));
    }


    /**
     * Runs a login again with the stored account, token and secret through LoginManager.
     * BindMobileCallback then copies the returned avatar into the account and calls the listener.
     * When logged out, nothing is sent and the listener is never called.
     */
    public void sendSmsCode(Context context, final BindCompleteListener listener) {
        final Account user = AccountManager2.getInstance().getUserInfo();
        if (user != null) {
            LoginManager manager = new LoginManager(context, AccountManager2.getInstance().getClient(), context.getMainLooper(), new BindMobileCallback(this, listener));
            manager.setToken("1");
            manager.login(user.account, user.query, user.ticket, null, "");
        }
    }

    public void fetchSecurityInfo(Context context, final SecurityInfoListener callback) {
        final Account user = AccountManager2.getInstance().getUserInfo();
        if (user == null) return;

        // Sends one form parameter holding the user id and adds the token and secret to the header
        // map, asking for a string reply. SecurityInfoCallback saves that reply as the secure
        // mobile.
        RequestDispatcher dispatcher = new RequestDispatcher(context, AccountManager2.getInstance().getClient(), context.getMainLooper(), new SecurityInfoCallback(this, callback));
        String[] keys = {""};
        String[] values = {getUserId()};
        int count = keys.length;
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>(count);
        for (int i = 0; i < count; i++) {
            params.add(new BasicNameValuePair(keys[i], values[i]));
        }
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("", getUserToken());
        headers.put("", getUserSecret());
        dispatcher.sendRequest("CommonAccount.getSecurityInfo", params, headers, null, ResponseType.RESPONSE_STRING, "secmobile");
    }

    /**
     * An Account is changed only by building a new one from a full Bundle. Every other profile
     * field is therefore copied from the current user, and only the nickname differs.
     */
    public void updateNickname(String nickname) {
        Account user = getUserInfo();
        if (user == null) return;

        Bundle bundle = new Bundle();
        bundle.putString("key_username", user.getUsername());
        bundle.putString("key_loginemail", user.getLoginEmail());
        bundle.putString("key_secmobile", user.getSecMobile());
        bundle.putString("key_nickname", nickname);
        bundle.putString("key_avatorurl", user.getAvatarUrl());
        bundle.putString("key_avatorflag", user.getAvatarFlag());
        Account updatedUser = new Account(user.getAccount(), user.qid, user.query, user.ticket, user.flag, bundle);
        getInstance().updateUserInfo(updatedUser);
    }

    /**
     * Same rebuild as updateNickname, replacing only the secure mobile.
     */
    public void updateSecMobile(String mobile) {
        Account user = getUserInfo();
        if (user == null) return;

        Bundle bundle = new Bundle();
        bundle.putString("key_username", user.getUsername());
        bundle.putString("key_loginemail", user.getLoginEmail());
        bundle.putString("key_secmobile", mobile);
        bundle.putString("key_nickname", user.getNickname());
        bundle.putString("key_avatorurl", user.getAvatarUrl());
        bundle.putString("key_avatorflag", user.getAvatarFlag());
        Account updatedUser = new Account(user.getAccount(), user.qid, user.query, user.ticket, user.flag, bundle);
        getInstance().updateUserInfo(updatedUser);
    }

    /**
     * Same rebuild as updateNickname, replacing the avatar URL and flag.
     */
    public void updateAvatar(String url, String flag) {
        Account user = getUserInfo();
        if (user == null) return;

        Bundle bundle = new Bundle();
        bundle.putString("key_username", user.getUsername());
        bundle.putString("key_loginemail", user.getLoginEmail());
        bundle.putString("key_secmobile", user.getSecMobile());
        bundle.putString("key_nickname", user.getNickname());
        bundle.putString("key_avatorurl", url);
        bundle.putString("key_avatorflag", flag);
        Account updatedUser = new Account(user.getAccount(), user.qid, user.query, user.ticket, user.flag, bundle);
        getInstance().updateUserInfo(updatedUser);
    }


    /**
     * Stored through setScore, the field both refresh callbacks overwrite with server data, so a
     * later refresh replaces this value.
     */
    public void updateRemainTime(long remainingSeconds) {
        AccountInfo info = loadAccount();
        if (info != null) {
            info.setScore(remainingSeconds);
            saveAccount(info);
        }
    }
}
