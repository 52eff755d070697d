/*
 * Gathers app-wide constants: carrier network name strings, flag, status and result codes,
 * preference key strings, charset names, a desktop User-Agent and storage paths. Most members are
 * compile-time constants. DatabasePathFormat, ClientVersionCode and SessionKey are not final and
 * can be reassigned at run time. IconCacheDir is computed once, when the class is initialized.
 */
package com.evtatix.core;

import android.os.Environment;

public class WifiInConstants {
	public static final int FlagEnabled = 1;
	public static final int FlagDisabled = 0;
	public static final String CarrierCmcc = "CMCC";
	public static final String CarrierCmccWeb = "CMCC-WEB";
	public static final String CarrierChinaNet = "ChinaNet";
	public static final String CarrierChinaUnicom = "ChinaUnicom";
	public static final String CarrierCmccEdu = "CMCC-edu";
	public static final String CarrierChinaNetEdu = "ChinaNet-edu";
	/**
	 * Holds all six carrier strings, with CarrierCmccWeb placed last instead of in declaration
	 * order, so any scan of the array sees them in this sequence.
	 */
	public static final String[] CarrierNames = { CarrierCmcc, CarrierChinaNet, CarrierChinaUnicom, CarrierCmccEdu, CarrierChinaNetEdu, CarrierCmccWeb };

	/**
	 * Has one %s placeholder, so String.format with a single argument is needed to turn it into a
	 * full database path.
	 */
	public static String DatabasePathFormat = "/data/data/%s/databases/wifiinqihuo.db";
	/**
	 * Concatenating a File with a String uses its path, and the fixed folder ends in a slash so
	 * that file names can be appended directly.
	 */
	public static final String IconCacheDir = Environment.getExternalStorageDirectory() + "/.wifiin/cache_icon/";
	/**
	 * Status values run 1 to 4 and then 6 to 7; no constant is defined for 5.
	 */
	public static final int StatusSuccess = 1;
	public static final int StatusFailed = 2;
	public static final int StatusPending = 3;
	public static final int StatusCancelled = 4;
	public static final int StatusTimeout = 6;
	public static final int StatusRetry = 7;

	/**
	 * The stored key strings differ from the constant names, and entries already saved can only be
	 * read back with these exact values.
	 */
	public static final String LogoffSsidKey = "logof_ssid";
	public static final String CmccLogoffUrlKey = "CMCC_KEY_logoffUrl";
	public static final String LogoutRequestKey = "CMCC_KEY_logoutReq";
	public static final String CookieKey = "CMCC_KEY_cookie";
	public static final String LogoutUserAgentKey = "cmcc_logout_userAgent";
	public static final int StepCount = 46;
	public static final String ClientAccountsVersionKey = "clientAccountsVersion";
	public static final String UnicomLogoffUrlKey = "UNICOM_KEY_logoffUrl";
	public static final String NetLogoffUrlKey = "NET_KEY_logoffUrl";
	/**
	 * CharsetUtf8 and DefaultEncoding hold the same charset name.
	 */
	public static final String CharsetGb2312 = "GB2312";
	public static final String StopTimeKey = "KEY_STOPTIME";
	public static final String CharsetUtf8 = "UTF-8";
	public static final String DefaultEncoding = "UTF-8";
	public static final String G3WlanSsid = "G3WLAN";

	public static final String DesktopUserAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_7_4) AppleWebKit/534.56.5 (KHTML, like Gecko) Version/5.1.6 Safari/534.56.5";
	/**
	 * The Connecting… and Connect… groups each give one key string per carrier constant above,
	 * except CarrierCmccWeb.
	 */
	public static final String ConnectingLocalChinaNet = "ConnectingWithLocalChinaNet";

	public static final String ConnectingLocalChinaUnicom = "ConnectingWithLocalChinaUnicom";
	public static final String ConnectingLocalCmcc = "ConnectingWithLocalCMCC";
	public static final String ConnectingLocalCmccEdu = "ConnectingWithLocalCMCCedu";
	public static final String ConnectingLocalChinaNetEdu = "ConnectingWithLocalChinaNetEdu";
	public static final String ConnectLocalChinaNet = "ConnectWithLocalChinaNet";
	public static final String ConnectLocalChinaUnicom = "ConnectWithLocalChinaUnicom";
	public static final String ConnectLocalCmcc = "ConnectWithLocalCMCC";
	public static final String ConnectLocalCmccEdu = "ConnectWithLocalCMCCedu";
	public static final String ConnectLocalChinaNetEdu = "ConnectWithLocalChinaNetEdu";
	public static final String AccountUpdateAction = "accountUpdate";
	public static final String OpenIdKey = "KEY_OPENID";
	public static final String LoginTypeKey = "KEY_LOGINTYPE";
	public static final String UserIdKey = "KEY_USERID";
	public static final String StringTokenKey = "STRING_TOKEN";
	public static final String ApIdKey = "apID";
	public static final String ApMacAddrKey = "apMacAddr";
	public static final String SdkPartnerKey = "sdkpartnerkey";
	public static final String SdkPartnerUserIdKey = "sdkpartneruserid";
	public static final String UpdateLastTimeKey = "KEY_UPDATE_LAST_TIME";
	public static final String RemainderTimeKey = "get_remainder_time";
	public static final String SdkVersion = "2.4.4.1005";
	public static int ClientVersionCode = 100009999;
	public static final String ConnectWithCmccKey = "ConnectWithCMCC";
	public static final String ConnectWithChinaNetKey = "ConnectWithChinaNet";
	public static final String ConnectWithChinaUnicomKey = "ConnectWithChinaUnicom";
	public static final String ConnectWithCmccEduKey = "ConnectWithCMCCedu";
	public static final String ConnectWithChinaNetEduKey = "ConnectWithChinaNetEdu";
	public static final String ConnectWithChinaNetSdkKey = "ConnectWithChinaNetSDK";
	public static final String TryConnectWithChinaNetKey = "tryConnectWithChinaNetSuccess";
	/**
	 * Not final, so reads see whatever key string was last assigned.
	 */
	public static String SessionKey = "CC_KEY_SES";
	/**
	 * Int result codes named after their own values; the numbers are not contiguous.
	 */
	public static final int ResultCode21 = 21;
	public static final int ResultCode24 = 24;
	public static final int ResultCode25 = 25;
	public static final int ResultCode26 = 26;
	public static final int ResultCode27 = 27;
	public static final int ResultCode31 = 31;
	public static final int ResultCode32 = 32;
	public static final int ResultCode33 = 33;
	public static final int ResultCode44 = 44;
	public static final int ResultCode45 = 45;

}
