/*
 * Runnable that launches Wi-Fi handling for the service through WifiLauncher, then starts the
 * service's worker thread.
 */
package unnamed;

import com.qihoo.freewifi.service.WifiService;

public class WifiInitTask implements Runnable {
    final WifiService service;

    public WifiInitTask(WifiService service) {
        this.service = service;
    }

    @Override
    public void run() {
        WifiLauncher.launch(service);
        WifiService.startWorkerThread(service);
    }
}
