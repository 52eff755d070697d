package unnamed;

import android.os.AsyncTask;

/**
 * Takes a China Mobile card for the access point (ApiHelper2.getCard: local
 * cache or Card.get). The strategy gets postResult(1, 3014, …, true) with its
 * connectInfo and timing set, or postResult(1, 3002, …, false); with the
 * "delay card" mode the login follows at once. An answer later than 18 s is
 * reported as a failure by the strategy's timeout.
 */
public class ConfirmTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = "ChinaMobileConnectStrategy";

    final ChinaMobileConnectStrategy strategy;

    public ConfirmTask(ChinaMobileConnectStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    protected void onPreExecute() {
        strategy.scheduleTimeout();
    }

    @Override
    protected Void doInBackground(Void... params) {
        ApiHelper2.getCard(strategy.accessPoint, strategy.country, strategy.province, strategy.city, true,
                new Callback2() {
                    @Override
                    public void onSuccess(Object... values) {
                        if (isCancelled()) {
                            return;
                        }
                        strategy.cancelTimeout();
                        CardInfo card = values != null && values.length > 0 && values[0] instanceof CardInfo
                                ? (CardInfo) values[0] : null;
                        if (card == null) {
                            strategy.postResult(1, 3002, "", false);
                            return;
                        }
                        CallerLog.debug(TAG, "take card: " + card);
                        card.setWifi(strategy.accessPoint);
                        strategy.connectInfo = card;
                        strategy.timingHelper = new TimeManager(card, strategy.context, strategy.accessPoint);
                        if (values.length > 1 && values[1] instanceof Integer && ((Integer) values[1]).intValue() > 0) {
                            // is_prompt: the free time left is under 30 minutes
                            strategy.handler.obtainMessage(4, "免费时长已不足30分钟").sendToTarget();
                        }
                        strategy.postResult(1, 3014, "", true);
                        if (strategy.delayTakeCard) {
                            // after the card result has set the strategy's state, on the same thread
                            strategy.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    strategy.startLogin();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int errno, String errmsg) {
                        if (isCancelled()) {
                            return;
                        }
                        strategy.cancelTimeout();
                        CallerLog.debug(TAG, "take card failed: " + errno + " " + errmsg);
                        strategy.postResult(1, 3002, errmsg, false);
                    }
                });
        return null;
    }
}
