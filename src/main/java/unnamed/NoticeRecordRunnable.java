/*
 * Saves a card's notice through NoticeDBManager. It updates the row for the card's session id when
 * one exists and inserts a new row otherwise.
 */
package unnamed;

final class NoticeRecordRunnable implements Runnable {
    final CardInfo cardInfo;
    final NoticeParam noticeParam;

    NoticeRecordRunnable(CardInfo cardInfo, NoticeParam noticeParam) {
        this.cardInfo = cardInfo;
        this.noticeParam = noticeParam;
    }

    @Override
    public void run() {
        NoticeDBManager dbManager = NoticeDBManager.getInstance();
        if (dbManager.hasNotice(this.cardInfo.sessionId)) {
            dbManager.updateNotice(this.cardInfo, this.noticeParam);
        } else {
            dbManager.insertNotice(this.cardInfo, this.noticeParam);
        }
    }
}
