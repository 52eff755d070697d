/*
 * Runs on the looper it is given and turns authentication messages into listener calls. Messages
 * 101 and 103 report success; message 102 fills the error info and reports failure. Other message
 * codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ConnectHandler extends Handler
{
    final TreeBearConnectStrategy strategy;


    ConnectHandler(TreeBearConnectStrategy strategy, Looper looper)
    {
        super(looper);
        this.strategy = strategy;
    }


    @Override
    public void handleMessage(Message msg)
    {

        switch (msg.what)
        {
            case 101:
            case 103:
                if (strategy.listener != null)
                {
                    strategy.listener.onConnected(strategy, true);
                }
                break;

            case 102:
                ConnectErrorInfo errorInfo = strategy.getErrorInfo();
                // Error code 31 marks the failure; the message text comes from obj and the
                // upstream code from arg1, for example -100001 from TokenLoginCallback.
                errorInfo.setErrorCode(31);
                errorInfo.setMessage((String) msg.obj);
                errorInfo.setExtra(msg.arg1);

                if (strategy.listener != null)
                {
                    strategy.listener.onConnected(strategy, false);
                }
                break;
        }
    }
}
