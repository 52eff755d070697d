/*
 * Response type with no fields beyond what WftResp supplies.
 */
package com.quavivel.proto.resp;

public class WIFI_602Model extends WftResp {

}
