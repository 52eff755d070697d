/*
 * Handles the server reply for one stored usage row that TimecardUtils.synUsedTime re-sends. The
 * row, found by its time, is deleted only on a successful reply, so failed or rejected reports
 * stay stored for the next sync.
 */
package unnamed;

final class RemoveUsetimeCallback implements ApiCallback {
    final long startTime;

    RemoveUsetimeCallback(long time) {
        this.startTime = time;
    }

    @Override
    public void onError(int code, String message) {
        CallerLog.debug("TimecardUtils", "error table " + this.startTime);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (response.isSuccess()) {
            boolean removed = TimecardUtils.removeUsetimeFromTable(this.startTime);
            CallerLog.debug("TimecardUtils", "success removeUsetimeFromTable: t " + this.startTime + " , ret " + removed);
            return;
        }
        CallerLog.debug("TimecardUtils", "error table " + this.startTime);
    }
}
