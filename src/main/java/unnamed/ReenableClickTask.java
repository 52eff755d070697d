/*
 * Runs after MapToggleClickListener's 500 ms expand slide and makes the arrow image clickable
 * again.
 */
package unnamed;

class ReenableClickTask implements Runnable {
    final MapToggleClickListener owner;

    ReenableClickTask(MapToggleClickListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.arrowImage.setClickable(true);
    }
}
