/*
 * Carries a network and its connect outcome together as one handler message payload, tied to its
 * owning service.
 */
package unnamed;

class ConnectRequest2 {

    final WifiServiceImpl owner;

    public WifiNetwork wifiInfo;

    public ConnectErrorInfo options;

    ConnectRequest2(WifiServiceImpl service, WifiNetwork wifiInfo, ConnectErrorInfo options) {
        owner = service;

        this.wifiInfo = wifiInfo;
        this.options = options;
    }
}
