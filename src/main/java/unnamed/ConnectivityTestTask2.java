/*
 * Runs NetCheckManager.checkNetStatus off the main thread. Status 0 sends success message 101;
 * statuses 1 and 2 start the token flow; any other value does nothing more. Cancelling still
 * starts the token flow, and both the finished and cancelled paths clear the strategy's task
 * reference.
 */
package unnamed;

import android.os.AsyncTask;

class ConnectivityTestTask2 extends AsyncTask<Void, Object, Integer>
{

    final TreeBearConnectStrategy strategy;


    ConnectivityTestTask2(TreeBearConnectStrategy strategy)
    {
        this.strategy = strategy;
    }


    @Override
    protected Integer doInBackground(Void... params)
    {
        return NetCheckManager.checkNetStatus();
    }


    @Override
    protected void onPostExecute(Integer result)
    {
        handleResult(result);
    }


    protected void handleResult(Integer result)
    {
        CallerLog.debug("TreeBearConnectStrategy",
                "connectivity test " + result);
        // The result is unboxed here, so checkNetStatus must not return null.
        if (result.intValue() == 0)
        {
            strategy.handler.sendEmptyMessage(101);
        }
        else if (result.intValue() == 2
                || result.intValue() == 1)
        {
            strategy.requestToken();
        }

        strategy.connectivityTestTask = null;
    }


    @Override
    protected void onCancelled()
    {
        CallerLog.debug("TreeBearConnectStrategy", "connectivity test cancelled");
        // A cancelled test is treated like a failed one and falls through to token login.
        strategy.requestToken();
        strategy.connectivityTestTask = null;
    }

}
