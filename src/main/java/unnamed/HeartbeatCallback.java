/*
 * Receives the heartbeat lookup started by HeartbeatTask. A non-null HeartbeatInfo in the first
 * argument marks heartbeats running and starts them, while a failure is only logged.
 */
package unnamed;

class HeartbeatCallback implements Callback2 {
    final HeartbeatTask task;

    HeartbeatCallback(HeartbeatTask task) {
        this.task = task;
    }
    @Override
    public void onSuccess(Object... cardId) {
        HeartbeatInfo info = (HeartbeatInfo) cardId[0];
        Logger.debug("ChinaNetConnectStrategy", new StringBuilder().append("Take heartInfo : ")
                .append(info == null ? "null" : info).toString());
        // A null info is logged and otherwise ignored, so no heartbeat starts.
        if (info != null) {
            HeartbeatUtils.setRunning(true);
            HeartbeatUtils.startHeartbeat(info);
        }
    }
    @Override
    public void onFailure(int count, String e) {
        Logger.info("ChinaNetConnectStrategy", new StringBuilder().append("Notice fail, code : ")
                .append(count).append(" msg : ").append(e).toString());
    }
}
