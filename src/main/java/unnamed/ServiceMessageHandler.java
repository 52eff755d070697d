/*
 * Runs on its Looper's thread and turns the dispatcher's message codes into WifiServiceImpl
 * broadcasts; code 3, sent for a disconnect, triggers broadcastScanFinished.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ServiceMessageHandler extends Handler {

    final WifiServiceImpl service;

    ServiceMessageHandler(WifiServiceImpl wifiManager) {
        // Binds to the Looper of the constructing thread.
        super();
        service = wifiManager;
    }

    @Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			WifiServiceImpl.handleStateMessage(service, (WifiState) msg.obj);
			break;
		case 1:
			service.broadcastConnecting();
			break;
		case 2: {
			ConnectRequest2 cr = (ConnectRequest2) msg.obj;
			service.broadcastConnectResult(cr.wifiInfo, cr.options);
		}
			break;
		case 3:
			service.broadcastScanFinished();
			break;
		default:
			break;
		}
	}
}
