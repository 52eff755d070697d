/*
 * Turns messages posted by ServiceCallbackForwarder back into calls on WifiConnectionManager on
 * this handler's looper thread, so listeners are notified there rather than on the thread that
 * delivered the service callback. Each what code matches one forwarder method, and obj carries
 * that call's argument.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class MainMessageHandler extends Handler
{
    final WifiConnectionManager connection;

    MainMessageHandler(WifiConnectionManager connection)
    {
        this.connection = connection;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
        case 0: {
            try {
                // obj holds a WifiState ordinal. A bad cast or an out-of-range index is swallowed
                // by the catch below, so that state change is dropped.
                Integer state = (Integer) msg.obj;
                this.connection.onStateChanged(WifiState.values()[state.intValue()]);
            }
            catch (Exception e) {
            }
            break;
        }

        case 4: {
            Integer event = (Integer) msg.obj;
            this.connection.onNetworkEvent(event.intValue());
            break;
        }

        case 1: {
            this.connection.onConnecting();
            break;
        }

        case 2: {
            ConnectRequest record = (ConnectRequest) msg.obj;
            this.connection.onConnectResult(record.accessPoint, record.result);
            break;
        }

        case 3: {
            this.connection.notifyScanFinished();
            break;
        }

        default:
            break;
        }
    }

}
