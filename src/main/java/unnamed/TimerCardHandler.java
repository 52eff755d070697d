/*
 * Handler that refreshes the time card view once per second. Each 1010 message shows the current
 * MAC and the remaining time, then posts the next 1010 one second later. The loop ends once the
 * connection no longer needs a time card.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.fragment.OptionTimerCardFragment;

public class TimerCardHandler extends Handler {

    final OptionTimerCardFragment fragment;

    public TimerCardHandler(OptionTimerCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1010:
                if (!WifiConnectionManager.peekInstance().isNeedTimecard()) {
                    // Removes any queued 1010 messages, so no extra tick restarts the loop.
                    OptionTimerCardFragment.getHandler(fragment).removeMessages(1010);
                    return;
                }

                OptionTimerCardFragment.getUsingText(fragment).setText(WifiConnectionManager.peekInstance().getCurrentMac());
                OptionTimerCardFragment.getRemainText(fragment).setText(TimecardUtils.getRemainText());

                // Re-posting from inside the handler keeps the loop going; each tick schedules
                // exactly one successor.
                OptionTimerCardFragment.getHandler(fragment).sendEmptyMessageDelayed(1010, 1000);
                break;
        }
    }
}
