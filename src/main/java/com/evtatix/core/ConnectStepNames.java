/*
 * Defines six string labels, one for each named stage: portal login, start and end of the
 * access-point connect, server account connect, portal logout and device info.
 */
package com.evtatix.core;

public final class ConnectStepNames {
public final static String LOGIN_PORTAL_PAGE = "LoginPortalPage";
public final static String START_CONNECT_AP = "StartConnectAp";
public final static String END_CONNECT_AP = "EndConnectAp";
public final static String SERVER_ACCOUNT_CONNECT = "ServerAccountConnect";
public final static String LOGOUT_PORTAL_PAGE = "LogoutPortalPage";
public final static String DEVICE_INFO="DeviceInfo";
}
