/*
 * Timeout action that CardInfoCallback attaches to the card; when run, it calls onCardChecked on
 * the WpaConnectStrategy reached through the callback's task.
 */
package unnamed;

class CardCheckRunnable implements Runnable
{

    final CardInfoCallback callback;


    CardCheckRunnable(CardInfoCallback callback)
    {
        this.callback = callback;
    }


    @Override
    public void run()
    {

        callback.task.manager.onCardChecked();

    }
}
