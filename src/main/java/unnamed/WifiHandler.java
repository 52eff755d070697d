package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * Delivers the core events to the callbacks registered on {@link WifiServiceImpl}.
 */
class WifiHandler extends Handler {

    static final int MSG_STATE = 1;
    static final int MSG_NETWORK_EVENT = 2;
    static final int MSG_SCAN_AVAILABLE = 3;
    static final int MSG_SCAN_FINISHED = 4;
    static final int MSG_CONNECT_RESULT = 5;

    final WifiServiceImpl service;

    WifiHandler(WifiServiceImpl service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_STATE:
                broadcastState((WifiState) msg.obj);
                break;
            case MSG_NETWORK_EVENT:
                broadcastNetworkEvent(msg.arg1);
                break;
            case MSG_SCAN_AVAILABLE:
                service.broadcastConnecting();
                break;
            case MSG_SCAN_FINISHED:
                service.broadcastScanFinished();
                break;
            case MSG_CONNECT_RESULT: {
                Object[] args = (Object[]) msg.obj;
                service.broadcastConnectResult((WifiNetwork) args[0], (ConnectErrorInfo) args[1]);
                break;
            }
            default:
                break;
        }
    }

    private ArrayList<CallbackHolder> holders() {
        synchronized (service.lock) {
            return new ArrayList<CallbackHolder>(service.callbacks);
        }
    }

    private void broadcastState(WifiState state) {
        if (state == null) {
            return;
        }
        for (CallbackHolder holder : holders()) {
            try {
                holder.callback.onCodeChanged(state.ordinal());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void broadcastNetworkEvent(int event) {
        for (CallbackHolder holder : holders()) {
            try {
                holder.callback.onError(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
