/*
 * Asks the strategy's connector to disconnect in the background, or, when there is no connector,
 * reports step 4 with code 3017.
 */
package unnamed;

import android.os.AsyncTask;

class DisconnectTask extends AsyncTask<Void, Object, Long>
{
    final WpaConnectStrategy  manager;


    DisconnectTask(WpaConnectStrategy manager)
    {
        this.manager = manager;
    }


    protected Long doInBackground(Void... params)
    {
        if (manager.connector != null)
        {
            manager.connector.disConnect();
        }
        else
        {
            manager.onStepResult(4, 3017, null, false);
        }
        return null;
    }
}
