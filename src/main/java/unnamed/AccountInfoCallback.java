/*
 * Handles the user-info reply for AccountManager2.refreshAccountInfo. It merges the returned
 * RecordInfo into the logged-in Account, stores the updated AccountInfo, recomputes the saved
 * time-card values and reports to an AccountRefreshListener. A missing payload or no logged-in
 * user becomes an error callback. An exception during the merge is only printed, so in that case
 * the listener hears nothing.
 */
package unnamed;

import android.os.Bundle;

class AccountInfoCallback implements ApiCallback {
    final AccountManager2 accountManager;
    final AccountRefreshListener callback;

    AccountInfoCallback(AccountManager2 acctMgr,
                        AccountRefreshListener cb) {
        accountManager = acctMgr;
        callback = cb;
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        // resp.extra carries the parsed RecordInfo; without it, the server's errno and errmsg are
        // passed on unchanged.
        if (resp.extra == null) {
            onError(resp.errno, resp.errmsg);
            return;
        }

        try {
            RecordInfo info = (RecordInfo) resp.extra;
            Account user = accountManager.getUserInfo();
            if (user == null) {
                onError(-1, "");
                return;
            }

            // The Bundle is rebuilt in full. Identity fields and the avatar flag come from the
            // stored user, while the nickname and avatar URL come from the reply.
            Bundle data = new Bundle();
            data.putString("key_username", user.getUsername());
            data.putString("key_loginemail", user.getLoginEmail());
            data.putString("key_secmobile", user.getSecMobile());
            data.putString("key_nickname", info.extraA);
            data.putString("key_avatorurl", info.extraB);
            data.putString("key_avatorflag", user.getAvatarFlag());

            Account refreshedUser = new Account(
                user.getAccount(), user.qid, user.query,
                user.ticket, user.flag, data);

            // Reuses the cached or persisted AccountInfo so that fields not set here survive; a
            // new one is made only when nothing is stored.
            AccountInfo localInfo = accountManager.loadAccount();
            if (localInfo == null) {
                localInfo = new AccountInfo(refreshedUser);
            } else {
                localInfo.setUser(refreshedUser);
            }

            localInfo.setSex(info.count);
            localInfo.setScore(info.timestamp);
            // A non-numeric actionUrl throws NumberFormatException here, and the catch below then
            // skips saveAccount and the listener.
            localInfo.setWifiNum(Integer.valueOf(info.actionUrl).intValue());
            localInfo.setNewMessageCount(info.level);
            AccountManager2.getInstance().saveAccount(localInfo);

            long usedTime = TimecardUtils.getLocalUsedTime();
            // For example, detail "600" with 120 used locally stores 720, and iconUrl "300" stores
            // a remaining free time of 180.
            long totalTime = CommonUtil.parseLong(info.detail) + usedTime;
            AccountInfo.saveTimecardDuration(totalTime);
            AccountInfo.saveRemainFreeTime(CommonUtil.parseLong(info.iconUrl) - usedTime);

            if (callback != null) {
                callback.onAccountReady(localInfo, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int errno, String msg) {
        if (callback != null) {
            callback.onError(errno, msg);
        }
    }
}
