package unnamed;

import com.quavivel.proto.req.AP;

/**
 * The access point a Wi-Fi login portal page describes (see AccessPointParser):
 * what WifiLoginHelper sends to the login service, with the fields of the request's AP.
 */
public class AccessPoint extends AP {
}
