package unnamed;

/**
 * Switches mobile data on for the China Mobile card request (runs on its own thread);
 * the strategy's connectivity receiver continues once the mobile network is up.
 */
public class OpenMobileDataRunnable implements Runnable {
    final ChinaMobileConnectStrategy strategy;

    public OpenMobileDataRunnable(ChinaMobileConnectStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void run() {
        MobileDataUtil.setMobileData(strategy.context, true);
    }
}
