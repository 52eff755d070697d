/*
 * Bundles the access point and error info of one connect result, so both travel as a single
 * Message.obj from ServiceCallbackForwarder to MainMessageHandler.
 */
package unnamed;

class ConnectRequest
{
    public WifiNetwork accessPoint;

    public ConnectErrorInfo result;

    final WifiConnectionManager connection;

    ConnectRequest(WifiConnectionManager connection, WifiNetwork accessPoint, ConnectErrorInfo result)
    {
        this.connection = connection;
        this.accessPoint = accessPoint;
        this.result = result;
    }

}
