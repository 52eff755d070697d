/*
 * Drives the connecting bar animation by stepping a ConnectingBarView's progress on message 42 and
 * re-posting that message after each frame delay. Progress loops back to zero whenever it reaches
 * a maximum below 100. The bar resets and hides once progress reaches 100.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qihoo.freewifi.widget.ConnectingBarView;

/** Handler for ConnectingBarView's connecting bar animations. */
public class ConnectingBarHandler extends Handler {
    final ConnectingBarView view;

    public ConnectingBarHandler(ConnectingBarView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message m) {
        if (m.what == 42) {
            // Caps the step at the maximum, e.g. current 95, step 10 and max 100 give 100, not
            // 105.
            if (ConnectingBarView.getCurrentProgress(view) + ConnectingBarView.getStepSize(view) > ConnectingBarView.getMaxProgress(view)) {
                ConnectingBarView.setCurrentProgress(view, ConnectingBarView.getMaxProgress(view));
            } else {
                ConnectingBarView.setCurrentProgress(view, ConnectingBarView.getCurrentProgress(view) + ConnectingBarView.getStepSize(view));
            }

            ConnectingBarView.setDisplayedProgress(view, ConnectingBarView.getCurrentProgress(view));
            // Still below the maximum, so the next frame is scheduled.
            if (ConnectingBarView.getCurrentProgress(view) < ConnectingBarView.getMaxProgress(view)) {
                sendMessageDelayed(ConnectingBarView.getHandler(view).obtainMessage(42), ConnectingBarView.getFrameDelay());
            } else if (ConnectingBarView.getCurrentProgress(view) >= ConnectingBarView.getMaxProgress(view) && ConnectingBarView.getCurrentProgress(view) < 100) {
                ConnectingBarView.setCurrentProgress(view, 0);
                ConnectingBarView.setRepeating(view, true);
                sendMessageDelayed(ConnectingBarView.getHandler(view).obtainMessage(42), ConnectingBarView.getFrameDelay());
            } else if (ConnectingBarView.getCurrentProgress(view) >= 100) {
                ConnectingBarView.resetState(view);
                view.setVisibility(View.GONE);
            }
        }
    }
}
