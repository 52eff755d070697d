package unnamed;

import android.content.DialogInterface;

/** The China Mobile notice dialog before taking a card was cancelled: the connection is given up (3018). */
public class LoginCancelListener implements DialogInterface.OnCancelListener {
    final ChinaMobileConnectStrategy strategy;

    public LoginCancelListener(ChinaMobileConnectStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        strategy.postResult(1, 3018, "", false);
    }
}
