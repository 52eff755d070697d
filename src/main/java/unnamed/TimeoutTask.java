/*
 * Runs when the two-minute wait in NoticeBuilder.dispatchNotice expires, and unregisters the
 * builder's network receiver so the pending notice is dropped.
 */
package unnamed;

class TimeoutTask extends CompletableTask {
    final NoticeBuilder builder;

    TimeoutTask(NoticeBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        CallerLog.debug("NoticeBuilder", "notice time out");
        this.builder.unregisterSafely(this.builder.context, this.builder.networkReceiver);
    }
}
