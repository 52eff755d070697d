/*
 * Background-thread body of one email login. It passes its fields to MailLoginManager.doLogin and
 * turns any Throwable into a what=1 message with category 10001. A RequestException caused by an
 * SSLException maps to 20017, any other RequestException to its own code with the cause's message,
 * and every other throwable to 20106.
 */
package unnamed;

import javax.net.ssl.SSLException;

class MailLoginRunnable implements Runnable {
    final String email;
    final String password;
    final String token;
    final String verifyCode;
    final boolean keepLoggedIn;
    final MailLoginManager manager;
    final String host;

    /**
     * The four strings are the email, the password, the Q value (token) and the T value
     * (verifyCode), in the same order doLogin takes them.
     */
    MailLoginRunnable(MailLoginManager acMgr, String str, String str2,
                      String str3, String str4, boolean z, String authHost) {
        this.manager = acMgr;
        this.email = str;
        this.password = str2;
        this.token = str3;
        this.verifyCode = str4;
        this.keepLoggedIn = z;
        this.host = authHost;
    }

    @Override
    public void run() {
        try {
            this.manager.doLogin(this.email, this.password,
                    this.token, this.verifyCode, this.keepLoggedIn, this.host);
        } catch (Throwable th) {
            if (th instanceof RequestException) {
                RequestException requestException = (RequestException) th;
                int errCode = requestException.getCode();
                Throwable cause = requestException.getCause();
                if (cause instanceof SSLException) {
                    manager.handler.obtainMessage(1, 10001, 20017,
                            cause.getMessage()).sendToTarget();
                } else {
                    String str = null;
                    // A RequestException without a cause is reported with its code and a null
                    // message.
                    if (cause != null) {
                        str = cause.getMessage();
                    }
                    manager.handler.obtainMessage(1, 10001, errCode, str).sendToTarget();
                }
            } else {
                manager.handler.obtainMessage(1, 10001, 20106, th.getMessage()).sendToTarget();
            }
        }

    }
}
