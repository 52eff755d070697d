/*
 * Posted to the main looper by connectWithPrompt. run() shows a centered plain dialog whose
 * buttons ExchangeCenterClickListener handles, using this object's context.
 */
package unnamed;

import android.content.Context;

class ExchangeCenterRunnable implements Runnable
{
    final WifiConnectionManager connection;

    final Context context;

    ExchangeCenterRunnable(WifiConnectionManager connection,
            Context context)
    {
        this.connection = connection;
        this.context = context;
    }

    @Override
    public void run()
    {
        DialogHelper.showCenteredPlainDialog(context, new ExchangeCenterClickListener(this));
    }

}
