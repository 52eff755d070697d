/*
 * Delivers a notice for a card. sendNotice filters by the last cached notice and any stored
 * record, then dispatches either at once or after 3 seconds. Dispatch sends immediately if the
 * network is up; otherwise it registers ConnectivityReceiver2 and posts TimeoutTask for two
 * minutes, and whichever runs first stops the wait. The receiver and the timeout share this
 * builder's context, main-looper handler and timeoutTask fields.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

public class NoticeBuilder {
    Context context;
    private CardInfo cardInfo;
    Handler handler = new Handler(Looper.getMainLooper());
    BroadcastReceiver networkReceiver = new ConnectivityReceiver2(this);
    private NoticeParam noticeParam;
    CompletableTask timeoutTask = new TimeoutTask(this);

    public NoticeBuilder(Context context, CardInfo cardInfo, NoticeParam noticeParam) {
        this.context = context;
        this.cardInfo = cardInfo;
        this.noticeParam = noticeParam;
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; it is
     * caught and printed, so a repeated call does not propagate.
     */
    final void unregisterSafely(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendNotice(Context context, CardInfo cardInfo, NoticeParam noticeParam) {
        String lastNotice = CardCacheUtil.getLastNotice(cardInfo.getCardNo(), cardInfo.ssid);
        CallerLog.info("NoticeBuilder", "sendNotice, ssid:" + cardInfo.ssid + ", cardNo:" + cardInfo.getCardNo() + ", lastNotice: " + lastNotice);
        // Nothing is sent when the last cached notice for this card number and SSID is "1001" or
        // "1104".
        if (!"1001".equals(lastNotice) && !"1104".equals(lastNotice)) {
            NoticeTracker.startAsync(cardInfo, noticeParam);
            // For result codes 1101, 1102 and 1103, a valid stored record for the SSID suppresses
            // the notice after tracking has already started.
            if ("1101".equals(noticeParam.resCode) || "1102".equals(noticeParam.resCode) || "1103".equals(noticeParam.resCode)) {
                NoticeRecord record = NoticeRecordStore.findEntry(cardInfo.ssid);
                if (record != null && record.isValid()) {
                    return;
                }
            }
            // Any older record for the SSID is dropped before a new builder is created.
            NoticeRecordStore.removeEntry(cardInfo.ssid);
            NoticeBuilder builder = new NoticeBuilder(context, cardInfo, noticeParam);
            // Codes 1001 and 1104 dispatch immediately; every other code waits 3000 ms through
            // scheduleNotice.
            if ("1001".equals(noticeParam.resCode) || "1104".equals(noticeParam.resCode)) {
                builder.dispatchNotice();
            } else {
                builder.scheduleNotice();
            }
        }
    }

    private void scheduleNotice() {
        this.handler.postDelayed(new DelayedNoticeRunnable(this), 3000);
    }

    final void dispatchNotice() {
        CallerLog.debug("NoticeBuilder", "notice, noticeparam : " + this.noticeParam + " cardInfo: " + this.cardInfo);
        if (NetworkUtil.isConnected(this.context)) {
            sendNoticeAsync();
            return;
        }
        // 120000 ms is two minutes. If no connected broadcast arrives first, TimeoutTask
        // unregisters the receiver and this notice is never sent.
        this.handler.postDelayed(this.timeoutTask, 120000);
        this.context.registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    final void sendNoticeAsync() {
        CallerLog.debug("NoticeBuilder", "asyncSendNotice");
        new NoticeSendTask().execute(new Object[]{this.noticeParam, this.cardInfo, this.context});
    }
}
