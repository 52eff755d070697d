/*
 * Turns the connect manager's timeout messages into actions. Codes 2, 3 and 4 send a
 * ConnectErrorInfo through WifiConnectManager.dispatchError; code 1 finishes and code 5 skips the
 * check of the current access point; code 31 disconnects through the wifi monitor. Each branch
 * reads manager.currentAp or wifiMonitor when the message fires, so it acts on whatever connection
 * is current at that moment.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {

    final WifiConnectManager manager;

    TimeoutHandler(WifiConnectManager manager) {
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // A new error object is built per message; only the dispatching branches set its
        // errorCode.
        ConnectErrorInfo errorInfo = new ConnectErrorInfo();
        switch (msg.what) {
            case 1:
                CallerLog.debug(WifiConnectManager.TAG, "下线超时，Manager直接下线");
                if(manager.currentAp!=null){
                    manager.finishConnect(manager.currentAp, true);
                }
                break;
            case 2:
                CallerLog.debug(WifiConnectManager.TAG, " 取卡超时，直接断开连接");
                errorInfo.errorCode = ConnectErrorInfo.RESULT_ERROR_GETCOOKIE_TIMEOUT;
                WifiConnectManager.dispatchError(manager, errorInfo);
                break;
            case 31: {
                String msgText = " Timeout MSG_WAIT_HANGS_GROUP";
                CallerLog.debug(WifiConnectManager.TAG, msgText);
                manager.wifiMonitor.disconnect();
                manager.currentAp.isRetryable();
                break;
            }
            case 3:
                {
                    // Code 3 checks again before failing: if the network is available and the
                    // monitor reports CONNECTED, no error is sent and the connect state is
                    // refreshed instead.
                    if (NetworkUtil2.isNetworkAvailable() && (WifiState.CONNECTED == manager.wifiMonitor.getWifiState())) {
                        // network is available
                        manager.refreshConnectState();
                    } else {
                        final WifiNetwork ap = manager.currentAp != null ? manager.currentAp.getAccessPoint() : null;
                        // A nearby access point gets the weak-signal code 16; any other access
                        // point, or none at all, gets the timeout code 12.
                        if (ap != null && ap.isNearby()) {
                            CallerLog.debug(WifiConnectManager.TAG, "连接超时，直接取消连接 信号差");
                            errorInfo.errorCode = ConnectErrorInfo.RESULT_ERROR_CONNECT_SIGNAL;
                        } else {
                            CallerLog.debug(WifiConnectManager.TAG, "连接超时，直接取消连接");
                            errorInfo.errorCode = ConnectErrorInfo.RESULT_ERROR_CONNECT_TIMEOUT;
                        }
                        WifiConnectManager.dispatchError(manager, errorInfo);
                    }
                }
                break;
            case 4:
                CallerLog.debug(WifiConnectManager.TAG, "登录超时，直接取消连接");
                errorInfo.errorCode = ConnectErrorInfo.RESULT_ERROR_AUTH_TIMEOUT;
                WifiConnectManager.dispatchError(manager, errorInfo);
                break;
            case 5:
                CallerLog.debug(WifiConnectManager.TAG, "检查超时，直接跳过");
                if(manager.currentAp!=null){
                    manager.skipCheck(manager.currentAp,true);
                }
                break;
        }
    }
}
