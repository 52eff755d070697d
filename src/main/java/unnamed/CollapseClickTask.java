/*
 * Runs after MapToggleClickListener's 500 ms collapse slide ends: hides the panel and makes the
 * arrow image clickable again.
 */
package unnamed;

import android.view.View;

class CollapseClickTask implements Runnable {
    final MapToggleClickListener owner;

    CollapseClickTask(MapToggleClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.panel.setVisibility(View.GONE);
        owner.arrowImage.setClickable(true);
    }
}
