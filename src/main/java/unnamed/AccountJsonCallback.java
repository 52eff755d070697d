/*
 * Handles the personal-center reply for refreshAccountInfoThrottled. It parses the JSON payload
 * into a ServerConfig and updates the logged-in user's nickname, avatar and counters. It then
 * saves the AccountInfo and the time-card values and passes both the AccountInfo and the config to
 * the listener. Unlike AccountInfoCallback, it has no catch, so a non-numeric field throws out of
 * onSuccess.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONObject;

class AccountJsonCallback implements ApiCallback {
    final AccountManager2 accountManager;
    final AccountRefreshListener callback;

    AccountJsonCallback(AccountManager2 acctMgr,
                        AccountRefreshListener cb) {
        accountManager = acctMgr;
        callback = cb;
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        // A String payload returns silently, without calling the listener; only a null payload
        // becomes an error.
        if (resp.data instanceof String) {
            return;
        }
        if (resp.data == null) {
            onError(resp.errno, resp.errmsg);
            return;
        }

        ServerConfig config = new ServerConfig((JSONObject) resp.data);
        // Keeps the parsed config on resp.extra, next to the raw JSON that stays in resp.data.
        resp.extra = config;

        Account user = accountManager.getUserInfo();
        if (user == null) {
            onError(-1, "");
            return;
        }

        // Only the nickname and avatar URL come from the server; the other fields are copied from
        // the stored user.
        Bundle data = new Bundle();
        data.putString("key_username", user.getUsername());
        data.putString("key_loginemail", user.getLoginEmail());
        data.putString("key_secmobile", user.getSecMobile());
        data.putString("key_nickname", config.userInfo.nickname);
        data.putString("key_avatorurl", config.userInfo.avatarUrl);
        data.putString("key_avatorflag", user.getAvatarFlag());

        Account refreshedUser = new Account(
            user.getAccount(), user.qid, user.query,
            user.ticket, user.flag, data);

        AccountInfo localInfo = accountManager.loadAccount();
        if (localInfo == null) {
            localInfo = new AccountInfo(refreshedUser);
        } else {
            localInfo.setUser(refreshedUser);
        }

        // Each counter arrives as text, and valueOf throws NumberFormatException on empty or
        // non-numeric values before saveAccount is reached.
        localInfo.setSex(Integer.valueOf(config.userInfo.sex).intValue());
        localInfo.setWifiNum(Integer.valueOf(config.userInfo.wifiNum).intValue());
        localInfo.setScore(Long.valueOf(config.userInfo.score).longValue());
        localInfo.setNewMessageCount(Integer.valueOf(config.userInfo.newMessageCount).intValue());
        AccountManager2.getInstance().saveAccount(localInfo);

        long usedTime = TimecardUtils.getLocalUsedTime();
        // Same arithmetic as AccountInfoCallback: for example, timecardDuration "600" and
        // remainFreeTime "300" with 120 used locally store 720 and 180.
        long totalTime = CommonUtil.parseLong(config.userInfo.timecardDuration) + usedTime;
        AccountInfo.saveTimecardDuration(totalTime);
        AccountInfo.saveRemainFreeTime(CommonUtil.parseLong(config.userInfo.remainFreeTime) - usedTime);

        if (callback != null) {
            callback.onAccountReady(localInfo, config);
        }
    }

    @Override
    public void onError(int errno, String msg) {
        if (callback != null) {
            callback.onError(errno, msg);
        }
    }
}
