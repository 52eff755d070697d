/*
 * Posted to the main looper by connectWithPrompt when login is required. run() opens a centered
 * dialog whose buttons ConnectPromptClickListener handles, using this object's context.
 */
package unnamed;

import android.content.Context;

class ConnectPromptRunnable implements Runnable
{
    final WifiConnectionManager connection;

    final Context context;

    ConnectPromptRunnable(WifiConnectionManager connection,
            Context context)
    {
        this.connection = connection;
        this.context = context;
    }

    @Override
    public void run()
    {
        DialogHelper.showCenteredDialog(context, new ConnectPromptClickListener(this));
    }

}
