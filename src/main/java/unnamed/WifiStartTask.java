/*
 * Runnable that starts the service's connection checker polling with the service's callback; the
 * checker must already exist when it runs.
 */
package unnamed;

import com.qihoo.freewifi.service.WifiService;

public class WifiStartTask implements Runnable {
    final WifiService service;

    public WifiStartTask(WifiService service) {
        this.service = service;
    }

    @Override
    public void run() {
        WifiService.peekConnectionChecker(this.service).startPolling(this.service.callback);
    }
}
