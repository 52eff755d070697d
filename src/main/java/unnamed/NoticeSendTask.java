/*
 * An AsyncTask that posts one notice in the background through ApiHelper2.cardNotice. It expects
 * its params in the order NoticeParam, CardInfo, Context. It also holds the retry counter that
 * NoticeSendCallback increments, so every retry of one send shares this instance.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

class NoticeSendTask extends AsyncTask {
    int retryCount = 0;

    protected Long runNotice(Object... objs) {
        if (objs != null) {
            NoticeParam noticeParam = (NoticeParam) objs[0];
            CardInfo cardInfo = (CardInfo) objs[1];
            Context context = (Context) objs[2];
            // A null card or param is only logged; nothing is posted, and the result is null.
            if (cardInfo == null) {
                CallerLog.info("NoticeBuilder", "Notice cardinfo is null.");
            } else if (noticeParam == null) {
                CallerLog.info("NoticeBuilder", "Notice noticeParam is null.");
            } else {
                postNotice(cardInfo, noticeParam, context);
            }
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] objs) {
        return runNotice(objs);
    }

    void postNotice(CardInfo cardInfo, NoticeParam noticeParam, Context context) {
        ApiHelper2.cardNotice(cardInfo, noticeParam, new NoticeSendCallback(this, noticeParam, context, cardInfo));
    }
}
