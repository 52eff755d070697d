/*
 * Drives a captive-portal login. It probes a fixed external page and decides whether the device is
 * already online. If not, it follows the portal redirect found in the intercepted page, posts the
 * credentials and parses the JSON reply to build a logout URL. All traffic goes through http, and
 * login reads http.getLastResult() after each request and builds URLs from http.getBaseUrl(), so
 * its steps must run in order. Redirect discovery tries a login form, a NextURL tag, a meta
 * refresh and a LoginURL tag, in that order, and unresolved portal pages are reported with the
 * device's location.
 */
package com.evtatix.net;

import android.content.Context;

import com.evtatix.common.util.NetUtil;
import com.evtatix.common.util.WifiinJsonUtils;
import com.evtatix.core.PreferenceHelper;
import com.evtatix.entity.Address;
import com.evtatix.tools.Logger;
import com.evtatix.tools.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HtmlElement;
import unnamed.HtmlElementList;
import unnamed.HtmlParser;

public class PortalLogin {

	private String logTag = "AuthenPortalUnicom"; // 调试用
	private int retryCount = 3;

	/**
	 * Filled by parseLoginResponse from the login reply. login reads useronlineId, basName and
	 * wlanuserip from it to build the logout URL.
	 */
	private Map<String, String> logoutParams = new HashMap<String, String>();
	private Context context = null;
	private String apName = "ChinaUnicom";

	/** Host of the ChinaUnicom portal until one is found (a test points it at its own server). */
	public static String portalHost = "202.106.46.37";
	/**
	 * These defaults are built from portalHost when the object is created; login replaces both
	 * with URLs built on http.getBaseUrl().
	 */
	public String loginUrl = "http://" + portalHost + "/login.do";
	public String logoutUrl = "http://" + portalHost + "/logout.do";
	public HttpNetClient config = null;
	public String pendingMessage = "";
	public PortalHttpConnection http = null;
	/**
	 * Set to true only when the last parsed login reply had isLogin equal to the string "true".
	 */
	public boolean parseOk = false;

	public PortalLogin() {
		http = new PortalHttpConnection();
		config = new HttpNetClient();
	}

	/**
	 * Sends an analytics event with the portal page body, the saved AP MAC, the GPS position, the
	 * province, the city and a concatenated street address. nextUrl is added only when it is
	 * non-empty. context must already be set, which login does before any report.
	 */
	private void reportPortalPage(String portalPage, String nextUrl) {
		Map<String, String> mapKey = new HashMap<String, String>();
		mapKey.put("LoginPortalPage", portalPage);
		mapKey.put("LoginPortalApMac",
				PreferenceHelper.getString2(context, "apMacAddr"));
		mapKey.put("ApName", apName);
		mapKey.put("LoginPortalLatitude", String.valueOf(Address.getLatitude()));
		mapKey.put("LoginPortalLongitude",
				String.valueOf(Address.getLongitude()));
		mapKey.put("Province", Address.getProvince());
		mapKey.put("City", Address.getCity());
		if (nextUrl != null && !"".equals(nextUrl)) {
			mapKey.put("LoginPortalNextUrl", nextUrl);
		}
		mapKey.put(
				"LoginPortalAddress",
				new StringBuilder(String.valueOf(Address.getProvince()))
						.append(Address.getCity()).append(Address.getDistrict())
						.append(Address.getStreet())
						.append(Address.getStreetNumber()).toString());
		Utils.reportEvent(context, "LoginPortalPage", mapKey,
				NetUtil.getDeviceInfo());
	}

	/**
	 * Picks the account's area code, then posts the credentials to the base URL plus "/login.do".
	 * accountArea is a '|'-separated list of names; for example, "A|B" with a cached openlocation
	 * of "B" reuses the cached openlocationCode without a dictionary lookup. Otherwise
	 * chooseOpenLocation resolves the code. The account and password are URL-encoded as UTF-8,
	 * while the area code is sent as is in both localArea and userOpenAddress.
	 */
	private boolean requestLogin(String account, String passwd,
			String accountArea, Context context) {
		boolean result = false;

		String openAddress = null;
		String[] openAddressArr = null;
		// The literal text "null" is treated the same as an absent or empty area.
		if (accountArea != null && !"null".equals(accountArea)
				&& !"".equals(accountArea)) {
			openAddressArr = accountArea.split("\\|");
		}

		if (openAddressArr != null && openAddressArr.length > 0) {
			for (String tmp : openAddressArr) {
				if (tmp.equals(PreferenceHelper.getString2(context,
						"openlocation"))) {
					openAddress = PreferenceHelper.getString2(context,
							"openlocationCode");
					break;
				}
			}
		}

		if (openAddress == null) {
			openAddress = chooseOpenLocation(context, openAddressArr);
		}

		StringBuffer postParams = new StringBuffer();

		postParams.append("localArea=" + openAddress)
				.append("&username=" + encodeParam(account))// 帐号
				.append("&userOpenAddress=" + openAddress).append("&password=" + encodeParam(passwd))// 密码
				.append("&sap=null");
		loginUrl = new StringBuilder(String.valueOf(http.getBaseUrl())).append(
				"/login.do").toString();
		if (0 < retryCount) {
			result = http.sendDataPost(false, loginUrl, postParams.toString());
		}

		return result;
	}

	/**
	 * String.valueOf turns a null value into the text "null" before encoding. Every JVM must
	 * support UTF-8, so the fallback branch is not expected to run.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	/**
	 * SSL is chosen from an "https" prefix on the URL.
	 */
	private boolean fetchPage(String url) {
		boolean result = false;
		boolean isSSL = false;
		if (url.startsWith("https")) {
			isSSL = true;
		} else {
			isSSL = false;
		}
		if (0 < retryCount) {
			result = http.sendDataGet(isSSL, url);
		}
		return result;
	}

	/**
	 * Counts the probe as having reached the real site when the reply contains a fixed host name
	 * from that site.
	 */
	private boolean isAlreadyLoggedIn(String lastResult) {
		boolean result = false;

		if (lastResult.indexOf("news.baidu.com") >= 0) {
			Logger.debug(logTag, "Already loginned!~");
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Returns the first non-null candidate. Only the form lookup runs on HTML with comments
	 * stripped, so a commented-out form is ignored, while the tag and meta lookups still see
	 * commented text.
	 */
	private String parseNextUrl(String htmlbody) {
		String location = null;
		location = buildLoginFormUrl(stripComments(htmlbody));
		if (location == null) {
			location = parseNextUrlTag(htmlbody);
			if (location == null) {
				location = parseMetaRefresh(htmlbody);
				if (location == null) {
					location = parseLoginUrl(htmlbody);
					if (location == null) {
						location = null;
					}
				}
			}
		}
		return location;

	}

	/**
	 * Splits at each "<!--" and, in each piece, keeps only the text after its first "-->".
	 * Example: "a<!--x-->b" splits into "a" and "x-->b", giving "ab". A piece that ends exactly at
	 * "-->" is kept whole, because index + 3 equals its length, so "a<!--x-->" gives "ax-->".
	 */
	private String stripComments(String htmlbody) {
		String[] lines = htmlbody.split("<!--");
		StringBuffer result = new StringBuffer();
		for (String line : lines) {
			int index = line.indexOf("-->");
			if (index >= 0 && (index + 3) < line.length()) {
				line = line.substring(index + 3);
				result.append(line);
			} else {
				result.append(line);
			}
		}

		return result.toString();
	}

	/**
	 * Builds action?wlanacname=...&wlanuserip=... only when the form has a non-empty action and
	 * both named inputs. The values are appended as parsed, without URL encoding. Example: action
	 * "/auth", acname "ac1" and userip "u1" give "/auth?wlanacname=ac1&wlanuserip=u1".
	 */
	private String buildLoginFormUrl(String htmlboby) {
		String location = null;
		Map<String, String> params = parseLoginForm(htmlboby);
		if (params.size() > 0) {
			String action = params.get("action");
			String acname = params.get("wlanacname");
			String userip = params.get("wlanuserip");
			if (action != null && action.length() > 0 && acname != null
					&& acname.length() > 0 && userip != null
					&& userip.length() > 0) {
				StringBuffer buffer = new StringBuffer(action);
				buffer.append("?");
				buffer.append("wlanacname").append("=").append(acname);
				buffer.append("&");
				buffer.append("wlanuserip").append("=").append(userip);
				location = buffer.toString();
			}
		}

		return location;
	}

	/**
	 * Returns everything after "URL=" in the content of the first refresh META that contains it,
	 * so "0;URL=/portal" yields "/portal". The "URL=" match is case-sensitive, so a lowercase
	 * "url=" is passed over.
	 */
	private String parseMetaRefresh(String htmlbody) {
		String location = null;
		HtmlElementList headMeta = HtmlParser.parse(htmlbody).select("META");

		int count = headMeta.size();
		for (int i = 0; i < count; i++) {
			HtmlElement meta = headMeta.get(i);
			String httpEquiv = meta.attr("http-equiv");
			if (httpEquiv.equalsIgnoreCase("refresh")) {
				String content = meta.attr("content");
				int index = 0;
				if ((index = content.indexOf("URL=")) != -1) {
					location = content.substring(index + "URL=".length());
					return location;
				}
			}
		}
		return location;
	}

	/**
	 * Tags are found in a lowercased copy, so "<NextURL>" and "<nexturl>" both match. The indices
	 * are then applied to the original text, which keeps the URL's own casing.
	 */
	private String parseNextUrlTag(String htmlbody) {
		String location = null;
		int start = htmlbody.toLowerCase().indexOf("<nexturl>");
		int end = htmlbody.toLowerCase().indexOf("</nexturl>");
		if (start != -1 && end != -1) {
			location = htmlbody.substring(start + "<nexturl>".length(), end);
		} else {
			location = null;
		}
		return location;
	}

	/**
	 * Takes the text from the first "<form" through the first "</form>". A missing closing tag
	 * gives end = -1 + 7 = 6, which the end > start test rejects whenever "<form" sits past index
	 * 6. The form must also be followed by at least one more character, because end has to be
	 * below the body length.
	 */
	private Map<String, String> parseLoginForm(String htmlbody) {

		Map<String, String> queryParams = new HashMap<String, String>();
		int start = htmlbody.toLowerCase().indexOf("<form");
		int end = htmlbody.toLowerCase().indexOf("</form>") + 7;
		String loginFormHtmlbody = null;
		if (start != -1 && end != -1 && end > start
				&& end < htmlbody.length()) {
			loginFormHtmlbody = htmlbody.substring(start, end);
		}

		try {
			if (loginFormHtmlbody != null) {

				HtmlElementList headform = HtmlParser.parse(loginFormHtmlbody).select(
						"form");
				queryParams.clear();

				// 把action和它的值加到queryParams中
				queryParams.put("action", headform.attr("action").trim());
				// Only inputs of the first form are collected, keyed by trimmed name. USER and PWD
				// fields are skipped regardless of case, and a later input with the same name
				// overwrites an earlier one.
				for (Iterator iterator = headform.get(0).getElementsByTag("input")
						.iterator(); iterator.hasNext();) {
					HtmlElement e = (HtmlElement) iterator.next();
					if (!"USER".equalsIgnoreCase(e.attr("name"))
							&& !"PWD".equalsIgnoreCase(e.attr("name"))) {
						queryParams.put(e.attr("name").trim(), e.attr("value")
								.trim());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return queryParams;
	}

	/**
	 * The search is case-sensitive. If "</LoginURL>" is missing, substring receives -1 and throws
	 * StringIndexOutOfBoundsException, which propagates out of parseNextUrl.
	 */
	private String parseLoginUrl(String htmlbody) {
		String url = null;
		int head = htmlbody.indexOf("<LoginURL>");
		if (head != -1) {
			url = htmlbody.substring(head + "<LoginURL>".length(),
					htmlbody.indexOf("</LoginURL>"));
			if (url != null && url.length() > 0) {
				return url;
			}
		}

		return null;
	}

	/**
	 * Returns 1 on success, 2 when the device is already online, -1 when the portal page cannot be
	 * found or reached, -2 when the login post fails or its reply does not confirm login, and -3
	 * when the probe request fails.
	 */
	public int login(Context context, String username, String password,
			String accountArea, String ssid) {

		int error = 2;
		this.context = context;

		Logger.debug(logTag, "帐号开户地：" + accountArea);
		if (requestPage("http://www.baidu.com") == false) {
			Logger.debug(logTag, "Fail to get Guide Page html!");
			error = -3;
		} else {
			// 已经登陆
			if (isAlreadyLoggedIn(http.getLastResult())) {
				Logger.debug(logTag, "Already loginned!~");
			} else if (0 == NetUtil.ping("www.baidu.com")) {
				Logger.debug(logTag, "Ping fiand already loginned!~");
			} else {
				// If the probe reply already contains the portal base URL, the portal page is
				// already in hand. Otherwise the next URL is parsed out and fetched, and that
				// reply must contain the base URL.
				if (!http.getLastResult().contains(http.getBaseUrl())) {
					// 解析出跳转地址
					String location = parseNextUrl(http.getLastResult());

					if (location == null
							|| http.sendDataGet(location.startsWith("https:"), location) == false) {
						reportPortalPage(http.getLastResult(), location);
						Logger.error(logTag, "location is null ,parse portal fial");
						return -1;
					}
					if (!http.getLastResult().contains(http.getBaseUrl())) {
						reportPortalPage(http.getLastResult(), location);
						Logger.error(logTag, "parse portal fial");
						return -1;
					}
				} else {
					Logger.error(logTag, "  portal 解析成功   ");
				}

				// 7天更新一次账号开户地
				if (http.indexUrl != null
						&& PreferenceHelper.getLong(context,
								"wordbookUpdataTime", 0L)
						+ 1000L * 60 * 60 * 24 * 7 < System
								.currentTimeMillis()) {
					String wordbook = http.fetchAccountAreaDict(http.indexUrl);
					if (wordbook != null && !"".equals(wordbook)) {
						PreferenceHelper.putString(context, "wordbook",
								wordbook);
						PreferenceHelper.putLong(context,
								"wordbookUpdataTime",
								System.currentTimeMillis());
					}
				}

				if (requestLogin(username, password, accountArea, context) == false) {
					Logger.debug(logTag, "Fail to request Portal authentication!");
					error = -2;
				} else {
					// logoutUrl is reset to the base logout path first. It is then extended with
					// the online ID, BAS name and client IP when the reply yielded parameters, and
					// a null wlanuserip becomes empty text.
					logoutUrl = new StringBuilder(String.valueOf(http
							.getBaseUrl())).append("/logout.do").toString();
					parseOk = parseLoginResponse(http.getLastResult());
					if (this.logoutParams != null && this.logoutParams.size() > 0) {
						logoutUrl = new StringBuilder(String.valueOf(logoutUrl))
								.append("?synLogout=y&useronline_id=")
								.append(this.logoutParams.get("useronlineId"))
								.append("&basname=")
								.append(this.logoutParams.get("basName"))
								.append("&wlanuserip=")
								.append(this.logoutParams.get("wlanuserip") == null ? ""
										: this.logoutParams.get("wlanuserip"))
								.toString();
					}
					if (parseOk == false) {
						Logger.debug(logTag, "fail to parseLoginResponse");
						error = -2;
					} else {
						error = 1;
					}
				}
			}
		}

		return error;
	}

	// 返回认证响应中的消息并清空
	public String takeMessage() {
		String msg = this.pendingMessage;
		Logger.debug(logTag, msg);
		this.pendingMessage = "";
		return msg;
	}

	/**
	 * Looks up each name first in the cached "wordbook" JSON dictionary, then in the map from
	 * Utils.getCityCodeJson(). Every match is saved to openlocation and openlocationCode, so the
	 * last matching name wins. With no names, or no match, it returns "gd" and stores nothing.
	 */
	public String chooseOpenLocation(Context context, String[] openAddressArr) {
		String openAddressCode = null;
		if (openAddressArr != null) {
			Map<String, String> addressMap = WifiinJsonUtils.jsonToMap(PreferenceHelper
					.getString2(context, "wordbook"));
			for (String tmp : openAddressArr) {
				if (addressMap.containsKey(tmp)) {
					PreferenceHelper.putString(context, "openlocation", tmp);
					PreferenceHelper.putString(context, "openlocationCode",
							addressMap.get(tmp));
					openAddressCode = addressMap.get(tmp);
				}
			}
			if (openAddressCode == null) {
				for (String tmp : openAddressArr) {
					Map<String, String> addressMapLocal = WifiinJsonUtils.jsonToMap(Utils
							.getCityCodeJson());
					if (addressMapLocal.containsKey(tmp)) {
						PreferenceHelper.putString(context, "openlocation", tmp);
						PreferenceHelper.putString(context, "openlocationCode",
								addressMapLocal.get(tmp));
						openAddressCode = addressMapLocal.get(tmp);
					}
				}
			}
			if (openAddressCode == null) {
				openAddressCode = "gd";
			}
		} else {
			openAddressCode = "gd";
		}
		return openAddressCode;
	}

	/**
	 * Request a logout page
	 * 
	 * @return If succeed return true else return false
	 */
	public boolean logout(String url) {
		boolean result = false;
		result = fetchPage(url);
		if (result == false) {
			Logger.debug(logTag, "Fail to logout request!");
		}
		return result;

	}

	public String getPortalPage() {
		return http.indexUrl;
	}

	/**
	 * Always requests without SSL, whatever the URL's scheme.
	 */
	public boolean requestPage(String url) {
		boolean result = false;
		if (0 < retryCount) {
			result = http.sendDataGet(false, url);
		}
		return result;
	}

	/**
	 * Parses the text between the first ':' and the last '}' as JSON. For example,
	 * '{"r":{"isLogin":"true",...}}' yields the inner object. getString throws on any missing key,
	 * which leaves the result false and logoutParams holding only the keys stored before the
	 * failure. Otherwise the result is true only when isLogin is the string "true".
	 */
	public boolean parseLoginResponse(String body) {
		boolean result = false;
		String jsonp = "";
		int bfp = body.indexOf(":");
		int efp = body.lastIndexOf("}");
		if (bfp != -1 && efp != -1 && efp > bfp && efp < body.length()) {
			jsonp = body.substring((bfp + 1), efp);
		} else {
			jsonp = null;
		}
		if (jsonp != null) {
			logoutParams.clear();
			try {
				JSONObject jo = new JSONObject(jsonp);
				logoutParams.put("basName", jo.getString("basName"));
				logoutParams.put("sessionId", jo.getString("sessionId"));
				logoutParams.put("userinfoId", jo.getString("userinfoId"));
				logoutParams.put("useronlineId", jo.getString("useronlineId"));
				logoutParams.put("keepAliveTime", jo.getString("keepAliveTime"));
				logoutParams.put("userName", jo.getString("userName"));
				logoutParams.put("isLogin", jo.getString("isLogin"));
				logoutParams.put("message", jo.getString("message"));
				logoutParams.put("setUserOnline", jo.getString("setUserOnline"));
				logoutParams.put("userOpenAdress", jo.getString("userOpenAdress"));
				logoutParams.put("timelong", jo.getString("timelong"));
				logoutParams.put("openAdress", jo.getString("openAdress"));
				logoutParams.put("sap", jo.getString("sap"));
				logoutParams.put("wlanuserip", jo.getString("wlanuserip"));
				pendingMessage = jo.getString("message");
				String value = logoutParams.get("isLogin");
				if ("true".equals(value)) {
					result = true;
				} else {
					result = false;
				}
			} catch (JSONException e) {
				Logger.error(logTag, "json 解析异常了");
				e.printStackTrace();
				Logger.error(logTag, e.toString());
			}
		}
		return result;
	}
}
