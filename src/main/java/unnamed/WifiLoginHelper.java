/*
 * Turns portal HTML into a login request and reports the outcome to an optional LoginListener.
 * login parses the page into an AccessPoint, stores its SSID in WifiSession, and sends it with the
 * session's user IP through LoginService. The listener receives the response's result code, -2
 * when there is no response, or -1 when the page could not be parsed. The static helpers match
 * regular expressions against page text.
 */
package unnamed;

import android.content.Context;

import com.quavivel.proto.req.AP;
import com.quavivel.proto.resp.WIFI_600Model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WifiLoginHelper {

	private LoginListener listener;

	public WifiLoginHelper() {
	}

	/**
	 * True only when one line holds a TITLE and a BODY, matched case-insensitively, whose text is
	 * exactly Success. Null input or any exception gives false.
	 */
	public static boolean isLoginSuccess(String html) {
		try {
			Pattern p = Pattern.compile(".*<TITLE>(\\w.*)</TITLE>.*<BODY>(\\w.*)</BODY>.*", Pattern.CASE_INSENSITIVE);
			Matcher m = p.matcher(html);
			if (m.find()) {
				String title = m.group(1);
				String body = m.group(2);
				if ("Success".equals(title) && "Success".equals(body)) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	public WifiLoginHelper(LoginListener listener) {
		this.listener = listener;
	}

	public void clearListener() {
		listener = null;
	}

	/**
	 * Runs synchronously on the caller's thread; calling clearListener beforehand suppresses the
	 * callback.
	 */
	public void login(Context context, String html) {
		AccessPoint apMesssage = AccessPointParser.parse(html);
		if (apMesssage != null) {
			WifiSession.getInstance().setSsid(apMesssage.getSsid());

			AP ap = new AP();
			ap.setSsid(apMesssage.getSsid());
			ap.setMac(apMesssage.getMac());
			ap.setSignal(apMesssage.getSignal());
			ap.setCipherType(apMesssage.getCipherType());
			ap.setPassword(apMesssage.getPassword());

			WifiSession.getInstance().setSsid(apMesssage.getSsid());
			WIFI_600Model resp = LoginService.getInstance().login(context, WifiSession.getInstance().getUserIp(), ap);
			if (listener != null) {
				if (resp != null) {
					listener.onLoginResult(resp.getResult(), resp);
				} else {
					listener.onLoginResult(-2, null);
				}
			}
		} else if (listener != null) {
			listener.onLoginResult(-1, null);
		}
	}

	/**
	 * Returns capture group 1 of the first case-insensitive match, or null when nothing matches.
	 * The regex needs at least one group.
	 */
	public static String extractGroup(String regex, String content) {
		Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(content);
		if (m.find()) {
			return m.group(1);
		}
		return null;
	}
}
