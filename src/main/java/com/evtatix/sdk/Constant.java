/*
 * Holds hotspot SSID strings that WifiinSDK compares with the requested hotspot name to pick the
 * failure message it reports to callers.
 */
package com.evtatix.sdk;

/**
 * 描述：
 * SDK中的常量
 */
public class Constant {

    /** 中国移动 **/
    public static final String CMCC = "CMCC";
    public static final String CMCC_EDU = "CMCC-edu";
    public static final String CMCC_WEB = "CMCC-WEB";
    /** 中国电信 **/
    public static final String CHINANET = "ChinaNet";
    public static final String CHINANET_EDU = "ChinaNet-edu";
    /** 中国联通 **/
    public static final String CHINAUNICOM = "ChinaUnicom";
}
