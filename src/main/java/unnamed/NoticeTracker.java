/*
 * Starts background notice work: startIfDue resends stored notices at most once per 30 seconds,
 * and startAsync hands a card and its parameters to a NoticeRecordRunnable on a new thread.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public class NoticeTracker {

    /**
     * Starts at 0, so the first startIfDue call always runs.
     */
    private static AtomicLong lastRunTime = new AtomicLong();

    public static void startIfDue() {
        // 30秒内只执行一次
        long delta = System.currentTimeMillis() - lastRunTime.get();
        if (delta < 30000) {
            return;
        }
        lastRunTime.set(System.currentTimeMillis());
        new Thread(new PendingResendTask()).start();
    }

    static void dispatch(String key, CardInfo cardInfo, NoticeParam param) {
        // The callback deletes the stored notice for key once the call succeeds.
        Callback2 callback = new ClearKeyCallback(key);
        ApiHelper2.cardNotice(cardInfo, param, callback);
    }

    public static void startAsync(CardInfo cardInfo, NoticeParam noticeParam) {
       Thread thread = new Thread(new NoticeRecordRunnable(cardInfo, noticeParam));
       thread.start();
    }
}
