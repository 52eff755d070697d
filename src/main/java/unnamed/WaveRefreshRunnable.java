/*
 * Animation loop for a WaveView: it sets the wave level from progress, advances the wave phase,
 * redraws, and then reposts itself every 80 ms.
 */
package unnamed;

import com.qihoo.freewifi.view.WaveView;

public class WaveRefreshRunnable implements Runnable {
    final WaveView view;

    private WaveRefreshRunnable(WaveView view){
        this.view = view;
    }

    /**
     * The marker argument is ignored; it only selects this public constructor.
     */
    public WaveRefreshRunnable(WaveView view, UnusedMarker marker) {
        this(view);
    }

    @Override
    public void run() {
        // Higher progress raises the wave by shrinking the top offset, e.g. height 200 and
        // progress 25 give 200 × 0.75 = 150.
        WaveView.setWaveHeight(view, (int) (view.getHeight() * (1.0f - WaveView.getProgress(view) / 100.0f)));
        WaveView.advanceWavePhase(view);
        view.invalidate();
        // Reposts itself unconditionally, so the loop keeps running until its callback is removed
        // from the view's handler.
        view.getHandler().postDelayed(this, 80);
    }
}
