/*
 * Receives the service's callbacks and re-posts each one as a message on the manager's handler,
 * where MainMessageHandler turns it back into a manager call. Every method first removes pending
 * messages of its own code, then posts the new one at the front of the queue. As a result at most
 * one message per code from this forwarder waits, and it goes ahead of other queued work.
 */
package unnamed;

class ServiceCallbackForwarder extends NBManagerCallbackStub
{
    final WifiConnectionManager connection;

    ServiceCallbackForwarder(WifiConnectionManager connection)
    {
        this.connection = connection;
    }

    @Override
    public void onError(int errorType)
    {
        this.connection.handler.removeMessages(4);
        // Example: two onError calls before the handler runs leave one message carrying the second
        // errorType, and the first is lost.
        this.connection.handler.sendMessageAtFrontOfQueue(this.connection.handler.obtainMessage(4, Integer.valueOf(errorType)));
    }

    @Override
    public void onStart()
    {
        this.connection.handler.removeMessages(1);
        this.connection.handler.sendMessageAtFrontOfQueue(this.connection.handler.obtainMessage(1));
    }

    @Override
    public void onStop()
    {
        this.connection.handler.removeMessages(3);
        this.connection.handler.sendMessageAtFrontOfQueue(this.connection.handler.obtainMessage(3));
    }

    @Override
    public void onRecordReady(WifiNetwork accessPoint, ConnectErrorInfo result)
    {
        this.connection.handler.removeMessages(2);
        // A Message carries one obj, so ConnectRequest wraps both arguments. Replacing a queued
        // code 2 discards an earlier connect result that has not been handled.
        this.connection.handler.sendMessageAtFrontOfQueue(this.connection.handler.obtainMessage(2,
                new ConnectRequest(connection, accessPoint, result)));
    }

    @Override
    public void onCodeChanged(int code)
    {
        this.connection.handler.removeMessages(0);
        // code travels as an Integer, and MainMessageHandler reads it back as a WifiState ordinal.
        this.connection.handler.sendMessageAtFrontOfQueue(this.connection.handler.obtainMessage(0,
                Integer.valueOf(code)));
    }

}
