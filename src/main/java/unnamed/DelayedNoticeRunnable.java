/*
 * Posted by NoticeBuilder.scheduleNotice, it calls dispatchNotice on the main-looper handler when
 * the delay ends.
 */
package unnamed;

class DelayedNoticeRunnable implements Runnable {
    final NoticeBuilder builder;

    DelayedNoticeRunnable(NoticeBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        this.builder.dispatchNotice();
    }
}
