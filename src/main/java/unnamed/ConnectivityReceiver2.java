/*
 * Listens for connectivity changes for a NoticeBuilder that is waiting for the network, and sends
 * the pending notice once the device is connected.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityReceiver2 extends BroadcastReceiver {
    final NoticeBuilder builder;

    ConnectivityReceiver2(NoticeBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CallerLog.debug("NoticeBuilder", "network " + intent.getAction());
        // Acts only while the builder's timeout has not finished, on the connectivity action, and
        // when connected. It then sends, cancels the timeout and unregisters itself, so the notice
        // goes out once.
        if (!this.builder.timeoutTask.isFinished() && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()) && NetworkUtil.isConnected(context)) {
            this.builder.sendNoticeAsync();
            this.builder.handler.removeCallbacks(this.builder.timeoutTask);
            this.builder.unregisterSafely(this.builder.context, this);
        }
    }
}
