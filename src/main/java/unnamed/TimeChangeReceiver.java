package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The system clock, date or time zone changed while a card is timed: the time
 * counted so far stays as it is and counting starts again from now.
 */
class TimeChangeReceiver extends BroadcastReceiver {

    final NetCard card;

    TimeChangeReceiver(NetCard card) {
        this.card = card;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CallerLog.debug("NetCard", "time changed: " + (intent != null ? intent.getAction() : null));
        TimecardUtils.setUsedToSyncTime(NetCard.now());
        card.restartTimer(60000L);
    }
}
