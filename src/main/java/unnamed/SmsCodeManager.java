/*
 * Process-wide holder of one SmsSender. init builds it on the application's main looper, and
 * SmsCodeCallback updates the sending flag and retry count kept here. stop and bindAccount pass
 * calls on to the sender. Until init runs, both of them do nothing.
 */
package unnamed;

import android.content.Context;

import com.qihoo.freewifi.Application;

public class SmsCodeManager {
    private static SmsCodeManager instance = null;

    public static SmsCodeManager getInstance() {
        if (instance == null) {
            instance = new SmsCodeManager();
        }
        return instance;
    }

    SmsSender smsSender;
    boolean sending;
    int retryCount;
    /**
     * Created with the instance, so the callback always writes back into this manager's shared
     * fields.
     */
    private final SmsSendListener callback = new SmsCodeCallback(this);

    public SmsSender getSmsSender() {
        return smsSender;
    }

    public boolean isSending() {
        return sending;
    }

    public SmsCodeManager() {
        sending = false;
        // Allows three retries in total; SmsCodeCallback decrements the count on each retry.
        retryCount = 3;
    }

    public void init() {
        Context context = Application.getInstance();
        smsSender = new SmsSender(context, callback, context.getMainLooper(), "", "", "");
    }

    public void stop() {
        if (smsSender != null) {
            smsSender.stop();
            sending = false;
        }
    }

    public void bindAccount(Account account) {
        if (!sending) {

        }
        if (smsSender != null) {
            smsSender.bindAccount(account);
        }
    }
}
