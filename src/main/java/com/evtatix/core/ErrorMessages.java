/*
 * Holds seven fixed Chinese message strings: six say where an authentication attempt failed (local
 * check, fetching or parsing the portal page, the carrier's response, or the network or SSID check
 * after authentication), and one reports success.
 */
package com.evtatix.core;

public final class ErrorMessages {
	public static final String LocalVerifyFailedMessage = "本地校验失败";
	public static final String GetPortalAuthPageFailedMessage = "获取Portal认证页面失败";
	public static final String ParsePortalPageFailedMessage = "解析portal页面失败";
	public static final String CarrierResponseFailedMessage = "认证过程中运营商返回失败";
	public static final String NetworkUnreachableAfterAuthMessage = "认证后检查网络不通";
	public static final String SsidMismatchAfterAuthMessage = "认证后检查SSID不匹配";
	public static final String ConnectSuccessMessage = "连接成功";
}
