/*
 * Starts the card request in the background: it marks the request as started and hands a
 * CardInfoCallback to ApiHelper2.getCard, which reports the result through that callback rather
 * than the returned value.
 */
package unnamed;

import android.os.AsyncTask;

class ConnectTask2 extends AsyncTask<Void, Object, Long>
{
    final WpaConnectStrategy  manager;


    ConnectTask2(WpaConnectStrategy manager)
    {
        this.manager = manager;
    }


    protected Long doInBackground(Void... params)
    {
        manager.startCardRequest();
        final CardInfoCallback callback = new CardInfoCallback(this);
        ApiHelper2.getCard(manager.context, manager.ssid, manager.bssid, manager.deviceId, true, callback);
        return null;
    }


    @Override
    protected void onCancelled()
    {
        super.onCancelled();

        // Clears the in-flight card request when the task is cancelled, since the callback may
        // then never run.
        manager.finishCardRequest();
    }
}
