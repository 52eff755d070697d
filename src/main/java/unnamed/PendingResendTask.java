/*
 * Background job that reads every stored notice and sends each one again through
 * NoticeTracker.dispatch, whose callback deletes the notice on success.
 */
package unnamed;

import java.util.List;

final class PendingResendTask implements Runnable {
    @Override
    public void run() {
        List<NoticeItem> clearKeys = NoticeDBManager.getInstance().listNotices();
        if (clearKeys != null && !clearKeys.isEmpty()) {
            for (NoticeItem item : clearKeys) {
                NoticeTracker.dispatch(item.noticeKey, item.cardInfo, item.noticeParam);
            }
        }
    }
}
