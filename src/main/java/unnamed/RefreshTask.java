/*
 * Runnable whose only job is to restart the service's worker thread.
 */
package unnamed;

import com.qihoo.freewifi.service.WifiService;

public class RefreshTask implements Runnable {
    final WifiService service;

    public RefreshTask(WifiService service) {
        this.service = service;
    }

    @Override
    public void run() {
        WifiService.startWorkerThread(service);
    }
}
