package unnamed;

import java.util.TimerTask;

/** The minute tick of a timed operator card. */
class TickTask extends TimerTask {

    final NetCard card;

    TickTask(NetCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.onTimerTick();
    }
}
