/*
 * Runnable that asks the service to recheck its connection only when the service has a connection
 * checker and that checker reports not connected.
 */
package unnamed;

import com.qihoo.freewifi.service.WifiService;

public class CheckConnectionTask implements Runnable {
    final WifiService service;

    public CheckConnectionTask(WifiService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if(WifiService.peekConnectionChecker(service) != null && !WifiService.peekConnectionChecker(service).isConnected()) {
            WifiService.checkConnection(service);
        }

    }
}
