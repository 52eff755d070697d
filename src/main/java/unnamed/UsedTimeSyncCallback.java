/*
 * Handles the reply to reporting the pending used seconds. On success, the server's remaining
 * balance from response.extra, minus the local unacknowledged seconds, becomes the local balance:
 * 3600 from the server and 120 local give 3480. On an error or a rejected reply, the batch is
 * stored in the usage table for the next sync.
 */
package unnamed;

final class UsedTimeSyncCallback implements ApiCallback {
    final long startTime;
    final long usedSeconds;

    UsedTimeSyncCallback(long time, long duration) {
        this.startTime = time;
        this.usedSeconds = duration;
    }

    @Override
    public void onError(int code, String message) {
        TimecardUtils.addUsetimeToTable(AccountManager2.getInstance().getUserId(), this.usedSeconds, this.startTime);
        CallerLog.debug("TimecardUtils", "error " + this.startTime);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (response.isSuccess()) {
            long serverRemain;
            CallerLog.debug("TimecardUtils", "success " + this.startTime);
            serverRemain = CommonUtil.parseLong(String.valueOf(response.extra));
            // A negative parsed value leaves the local balance unchanged.
            if (serverRemain >= 0L) {
                long localUsed = TimecardUtils.getLocalUsedTime();
                AccountInfo.saveRemainFreeTime(serverRemain - localUsed);
            }
            return;
        }
        TimecardUtils.addUsetimeToTable(AccountManager2.getInstance().getUserId(), this.usedSeconds, this.startTime);
    }
}
