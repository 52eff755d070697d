package unnamed;

import android.content.DialogInterface;

/** The "free time running out" dialog was closed: the confirm step ends. */
class TakeCardCancelListener implements DialogInterface.OnCancelListener {

    final ChinaMobileConnectStrategy strategy;

    TakeCardCancelListener(ChinaMobileConnectStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        strategy.postResult(1, -1, "", false);
    }
}
