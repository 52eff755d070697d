/*
 * Carries a manager, a context and an access point to the looper it is posted on. There, run()
 * opens a dialog titled with the network's SSID, and ConnectConfirmClickListener handles its
 * clicks by reading these fields.
 */
package unnamed;

import android.content.Context;

class ConnectConfirmRunnable implements Runnable
{
    final WifiConnectionManager connection;

    final Context context;

    final WifiNetwork accessPoint;

    ConnectConfirmRunnable(WifiConnectionManager connection,
            Context context,
            WifiNetwork accessPoint)
    {
        this.connection = connection;
        this.context = context;
        this.accessPoint = accessPoint;
    }

    @Override
    public void run()
    {
        DialogHelper.showTitledDialog(context, accessPoint.getSsid(), new ConnectConfirmClickListener(this));
    }

}
