/*
 * Runnable that dismisses the banner it was built with when it runs.
 */
package unnamed;

class DismissTask implements Runnable {
    final NotifyBanner owner;

    DismissTask(NotifyBanner owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dismiss();
    }
}
