/*
 * Turns mobile data on for the owner's context when run.
 */
package unnamed;

class SetMobileDataRunnable implements Runnable {
    final ChinaMobileConnectStrategy owner;
    SetMobileDataRunnable(ChinaMobileConnectStrategy owner) {
        this.owner = owner;
    }
    @Override
    public void run(){
        MobileDataUtil.setMobileData(owner.context, true);
    }
}
