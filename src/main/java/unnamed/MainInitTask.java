/*
 * Runs the main activity's start-up work in a fixed order. It starts the wifi service, initialises
 * the startup helper, and triggers the portal check, monthly report, lobby load and passive scan.
 * It then registers the share listener for wifi messages and finally marks a sync as pending.
 */
package unnamed;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.MainActivity;

public class MainInitTask implements Runnable {

    final MainActivity activity;

    public MainInitTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Application.getInstance().startWifiService();
        StartupHelper.init();
        MainActivity.triggerPortalCheck(this.activity);
        MainActivity.triggerMonthlyReport(this.activity);
        MainActivity.triggerLobbyLoad(this.activity);
        MainActivity.triggerPassiveScan(this.activity);
        WifiMessageManager.getInstance().addListener(MainActivity.getShareListener(this.activity));
        MainActivity.setPendingSync(this.activity, true);
    }
}
