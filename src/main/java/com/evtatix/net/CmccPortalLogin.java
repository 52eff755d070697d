package com.evtatix.net;

import android.content.Context;

import com.evtatix.core.PreferenceHelper;
import com.evtatix.core.WifiInConstants;
import com.evtatix.tools.Logger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.HtmlElement;
import unnamed.HtmlParser;
import unnamed.WebViewLoader;

/**
 * CMCC web portal login of the SDK (CMCC, CMCC-WEB, CMCC-edu): the probe is sent to the portal, whose
 * login form is posted with the account (USER) and password (PWD); the logout link of the reply and the
 * portal cookie are kept under {@link WifiInConstants#CmccLogoffUrlKey} and {@link WifiInConstants#CookieKey}
 * for the logoff. login() answers 1 logged in, -3 no portal page, -1 no login form (or one that posts
 * outside the operator's 10086.cn), 0 refused.
 */
public class CmccPortalLogin {

	private String logTag = "AuthenPortalCmcc";
	private G3WlanHttpClient http = new G3WlanHttpClient();
	private String message = "";

	public int login(Context context, String user, String pwd) {
		String portalUrl = null;
		try {
			HttpURLConnection probe = (HttpURLConnection) new URL("http://www.baidu.com").openConnection();
			probe.setInstanceFollowRedirects(false);
			portalUrl = probe.getHeaderField("Location");
			probe.disconnect();
		} catch (Exception e) {
			Logger.error(logTag, e.toString());
		}
		if (portalUrl == null || !http.get(false, portalUrl, WifiInConstants.CharsetUtf8, WifiInConstants.DesktopUserAgent)) {
			return -3;
		}
		HtmlParser page = HtmlParser.parse(http.getResponseBody());
		if (page.select("form").isEmpty()) {
			return -1;
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (HtmlElement input : page.select("input")) {
			String name = input.attr("name");
			if ("password".equalsIgnoreCase(input.attr("type"))) {
				params.add(new BasicNameValuePair(name, pwd));
			} else if ("USER".equalsIgnoreCase(name)) {
				params.add(new BasicNameValuePair(name, user));
			} else if (name.length() > 0) {
				params.add(new BasicNameValuePair(name, input.attr("value")));
			}
		}
		try {
			String loginUrl = new URL(new URL(portalUrl), page.select("form").attr("action")).toString();
			if (!WebViewLoader.isHostOf(new URL(loginUrl).getHost(), "10086.cn")) {
				return -1;
			}
			if (!http.post(false, loginUrl, params, WifiInConstants.CharsetUtf8, WifiInConstants.DesktopUserAgent)) {
				return -3;
			}
			for (HtmlElement a : HtmlParser.parse(http.getResponseBody()).select("a")) {
				if (a.attr("href").indexOf("logout") >= 0) {
					PreferenceHelper.putString(context, WifiInConstants.CmccLogoffUrlKey, new URL(new URL(loginUrl), a.attr("href")).toString());
					PreferenceHelper.putString(context, WifiInConstants.CookieKey, http.getCookie());
					return 1;
				}
			}
		} catch (Exception e) {
			Logger.error(logTag, e.toString());
		}
		message = http.getResponseBody() == null ? "" : http.getResponseBody().replaceAll("<[^>]*>", "").trim();
		return 0;
	}

	public String takeMessage() {
		String msg = message;
		message = "";
		return msg;
	}

	/** Opens the kept logout link with the portal cookie. */
	public boolean logout(Context context) {
		String logoffUrl = PreferenceHelper.getString2(context, WifiInConstants.CmccLogoffUrlKey);
		if (logoffUrl.length() == 0) {
			return false;
		}
		http.setCookie(PreferenceHelper.getString2(context, WifiInConstants.CookieKey));
		if (!http.post(false, logoffUrl, new ArrayList<NameValuePair>(), WifiInConstants.CharsetUtf8, WifiInConstants.DesktopUserAgent)) {
			return false;
		}
		PreferenceHelper.putString(context, WifiInConstants.CmccLogoffUrlKey, "");
		return true;
	}
}
