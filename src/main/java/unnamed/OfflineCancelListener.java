package unnamed;

import android.content.DialogInterface;

/** The China Mobile "go offline" dialog was cancelled: it just closes and the session stays up. */
public class OfflineCancelListener implements DialogInterface.OnCancelListener {
    final ChinaMobileConnectStrategy strategy;

    public OfflineCancelListener(ChinaMobileConnectStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
