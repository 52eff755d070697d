/*
 * Keeps SmsCodeManager's send state up to date. Start sets the sending flag and an error clears
 * it. Each retry clears it, spends one of the manager's retries, and sends again while the count
 * stays non-negative.
 */
package unnamed;

class SmsCodeCallback implements SmsSendListener {
    final SmsCodeManager owner;

    SmsCodeCallback(SmsCodeManager manager) {
        owner = manager;
    }

    @Override
    public void onSendError(int errno) {
        owner.sending = false;
        String msg = "" + errno;
    }

    @Override
    public void onSendRetry() {
        owner.sending = false;
        // Starting from 3, retries go out at counts 2, 1 and 0; a fourth retry request drops the
        // count to -1 and sends nothing.
        owner.retryCount = owner.retryCount - 1;
        if (owner.retryCount >= 0) {
            String msg = "" + "";
            owner.smsSender.send();
        }
    }

    @Override
    public void onSendStart() {
        owner.sending = true;
    }
}
