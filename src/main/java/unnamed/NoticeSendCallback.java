/*
 * Handles the server's answer to a notice post. Success removes the card's stored notice row;
 * failure with code 1000002 or 1000004 reposts after 500 ms, within the task's retry limit. Both
 * outcomes log the result and may show a toast.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

class NoticeSendCallback implements Callback2 {
    final Context context;
    final CardInfo cardInfo;
    final NoticeParam noticeParam;
    final NoticeSendTask task;

    NoticeSendCallback(NoticeSendTask task, NoticeParam noticeParam, Context context, CardInfo cardInfo) {
        this.task = task;
        this.noticeParam = noticeParam;
        this.context = context;
        this.cardInfo = cardInfo;
    }

    @Override
    public void onSuccess(Object... resp) {
        CallerLog.info("NoticeBuilder", "Notice success rescode : " + this.noticeParam.resCode);
        CommonUtil.showToastIf(this.context, "Notice成功:" + this.cardInfo.getCardNo(), false);
        if (this.cardInfo != null) {
            NoticeDBManager.getInstance().deleteNotice(this.cardInfo.sessionId);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        CallerLog.info("NoticeBuilder", "Notice fail, code : " + code + " msg : " + msg);
        CommonUtil.showToastIf(this.context, "Notice失败:" + msg, false);
        // retryCount lives on the shared NoticeSendTask and is incremented before the comparison.
        // Starting from 0, the first two failures give 1 and 2 and retry, and the third gives 3
        // and stops, so there are at most three attempts.
        if ((code == 1000002 || code == 1000004) && ++this.task.retryCount < 3) {
            // SystemClock.sleep blocks the calling thread for 500 ms before the repost.
            SystemClock.sleep(500);
            this.task.postNotice(this.cardInfo, this.noticeParam, this.context);
        }
    }
}
