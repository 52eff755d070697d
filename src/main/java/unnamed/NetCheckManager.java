/*
 * Drives one Wi-Fi check round from the main thread. start() posts CheckStarter, whose
 * tryGetWifiInfo asks the server about the network. WifiInfoCallback then starts
 * SecurityCheckTask, schedules a retry after a login-needed answer, or runs ConnectivityTestTask,
 * whose outcome loops back to the request or to a retry. One CheckResult is shared by the whole
 * round; stop() resets it, and the listener receives it as statuses arrive.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.freewifi.service.WifiService;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NetCheckManager {
	static final String TAG = "NBNetCheck";

	private Context context;
	WifiInfo3 apInfo;
	WifiNetwork wifi;
	private CheckListener listener;
	/**
	 * Shared with SecurityCheckTask and its steps, which OR risk bits into it; stop() clears it in
	 * place.
	 */
	private CheckResult result;
	
	private SecurityCheckTask securityTask;
	ConnectivityTestTask connectivityTask;
	
	/**
	 * stop() sets it and each round step clears it; startSecurityCheck reads it, so a server reply
	 * that arrives after stop() starts nothing.
	 */
	private AtomicBoolean cancelled = new AtomicBoolean(false);
	
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Using one runnable instance lets removeCallbacks drop any pending start or retry.
	 */
	private Runnable stepRunnable = new CheckStarter(this);

	public NetCheckManager(Context context, WifiNetwork wifi, CheckListener listener) {
		this.context = context;
		this.wifi = wifi;
		this.listener = listener;
		this.result = new CheckResult();
	}
	
	public void start() {
		// Calling stop() first clears the previous round, including a pending retry and old
		// results.
		stop();
		CallerLog.debug(TAG, "start");
		if(isUsableWifi(wifi)) {
			// An unusable network skips the round and reports the just-reset result (state and
			// result -1, flags 0) straight away.
			handler.postDelayed(stepRunnable, 300);
		} else if(listener != null){
			listener.onCheckFinished(this.result);
		}
	}
	
	public void stop() {
		cancelled.set(true);
		cancelConnectivityTask();
		cancelSecurityTask();
		handler.removeCallbacks(stepRunnable);
		// The result is reset in place rather than replaced, because the tasks and the listener
		// hold this same object.
		result.reset();
	}
	
	/**
	 * Decrypts the response's msg field and, only when notices are enabled, hands the JSON to
	 * PushNotificationUtil; a missing msg, a failed decryption or an empty plaintext ends quietly.
	 */
	void handlePushMessage(ApiResponse response) {
		JSONObject data = (JSONObject)response.data;
		if (data != null) {
			String msg = data.optString("msg");
			if (TextUtils.isEmpty(msg)) {
				CallerLog.debug(TAG, "WiFiInfo PushMsg msg= null");
			} else {
				String jStr = "";
				try {
					jStr = CryptoUtils.decrypt(msg, "PUSH_DECRYPT_KEY_PLACEHOLDER");
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				if (TextUtils.isEmpty(jStr)) {
					CallerLog.debug(TAG, "WiFiInfo PushMsg desDecrypted jStr= null");
				} else {
					if(PreferenceUtils.isNoticeEnabled()) {
						CallerLog.debug(TAG, "WiFiInfo PushMsg jStr= " + jStr);
						try {
							JSONObject jObj = new JSONObject(jStr);
							// The cast needs context to be the WifiService; any failure here,
							// including a ClassCastException, is caught and only printed.
							PushNotificationUtil.handlePushMessage((WifiService) context, jObj);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		}
	}

	final void tryGetWifiInfo() {
		// Clearing the flag reopens the round so that the later startSecurityCheck may run.
		cancelled.set(false);
		CallerLog.debug(TAG, "step1TryGetWifiInfo: " + wifi);
		String clientType = CommonUtil.isConnectedToSavedWifi(context) ? "app" : "os";
		String passwordType = getWifiTypeCode(wifi);
		String shortPwd = buildShortId(wifi.getPassword());
		
		// When isConnectedToSavedWifi is false (client type os), the password type is forced to 0
		// and the short id is sent empty.
		if ("os".equals(clientType)) {
			passwordType = "0";
			shortPwd = "";
		}
		String xssData = "";
		String pushId = PreferenceUtils.getString(context, "push_id_last", "0");
		AsyncApiHelper.reportWifiInfo(xssData, pushId, wifi, clientType, passwordType, shortPwd, new WifiInfoCallback(this));
	}
	
	final void scheduleRetry() {
		// Removing first keeps at most one pending step; the retry reruns tryGetWifiInfo after 3
		// s.
		handler.removeCallbacks(stepRunnable);
		handler.postDelayed(stepRunnable, 3 * 1000);
	}
	
	final void startSecurityCheck() {
		if (!cancelled.get()) {
			// setStatus does not pass CHECKING to the listener; the listener next hears from
			// SecurityCheckTask.
			setStatus(CheckResult.CHECKING);
		    startSecurityTask();
		}
	}
	
	@SuppressLint("NewApi")
	private void startSecurityTask() {
		cancelSecurityTask();
		try {
			securityTask = new SecurityCheckTask(context, wifi, listener, result);
			// From API 11, execute() runs AsyncTasks one at a time, so the thread pool lets this
			// task run beside other tasks.
			if (Build.VERSION.SDK_INT > 10) {
				securityTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				securityTask.execute();
			}
		} catch (Throwable e) {
			// If creating or starting the task throws, the task is dropped and the listener is not
			// told.
			cancelSecurityTask();
		}
	}
	
	private void cancelSecurityTask() {
		if (null != securityTask) {
			securityTask.cancel(true);
			securityTask = null;
		}
	}
	
	private void cancelConnectivityTask() {
		if (null != connectivityTask) {
			connectivityTask.cancel(true);
			connectivityTask = null;
		}
	}
	
	@SuppressLint("NewApi")
	final void startConnectivityTest() {
		// Only one probe runs at a time; a cancelled probe still reports CANCEL from its
		// onCancelled.
		if (null != connectivityTask) {
			connectivityTask.cancel(true);
			connectivityTask = null;
		}
		connectivityTask = new ConnectivityTestTask(this);
		if (Build.VERSION.SDK_INT > 10) {
			connectivityTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			connectivityTask.execute();
		}
	}
	
	public void setStatus(int state) {
		result.state = state;
		// CHECKING (0) is stored without a callback; because OK is also 0, a state of OK is not
		// announced either.
		if(listener != null && state != CheckResult.CHECKING) {
			listener.onCheckFinished(result);
		}
	}

	private String buildShortId(String key) {
		String shortPwd = "";
		if(!TextUtils.isEmpty(key)) {
			// Keeps the first three and last two characters of the digest: a 32-character digest
			// gives characters 0-2 plus 30-31, five in all. An empty key or a digest shorter than
			// 5 characters gives "".
			String md5_pwd = Md5Util4.md5OfString(key);
			if (md5_pwd != null && md5_pwd.length() >= 5) {
				int md5Length = md5_pwd.length();
				shortPwd = md5_pwd.substring(0, 3) + md5_pwd.substring(md5Length - 2, md5Length);
			}
		}
		return shortPwd;
	}

	private String getWifiTypeCode(WifiNetwork wifi) {
		String passwordType = "0";
		final boolean isOpen = wifi.isOpen(); 
		// Open networks and a null source give "0"; otherwise SHARED, DATABASE, CRACK and ROOT map
		// to "1" through "4", and any other source maps to "0".
		if(!isOpen && wifi.getPasswordSource() != null) {
			switch (wifi.getPasswordSource()) {
			case SHARED:
				passwordType = "1";
				break;
			case DATABASE:
				passwordType = "2";
				break;
			case CRACK:
				passwordType = "3";
				break;
			case ROOT:
				passwordType = "4";
				break;
			default:
				passwordType = "0";
				break;
			}
		}
		return passwordType;
	}
	
	/**
	 * Rejects a null network, a null SSID, or any SSID containing "0x"; start() then reports
	 * without checking.
	 */
	public static boolean isUsableWifi(WifiNetwork network) {
		return network != null && network.getSsid() != null && !network.getSsid().contains("0x");
	}
	
	/**
	 * Copies server fields into apInfo under different names; for example, isfake goes into
	 * isConnected and isphishing into isPrivate, which are the fields FakeApCheckTask and
	 * PhishingCheckTask read.
	 */
	public static void applyWifiInfo(WifiInfo3 apInfo, JSONObject json) {
		JSONObject jInfo = null;
		String infoStr = json.optString("info");
		// "info" is a JSON string nested in the reply; an empty value, "[]" or a parse error
		// leaves the info fields of apInfo untouched.
		if (!TextUtils.isEmpty(infoStr) && !infoStr.equals("[]")) {
			try {
				jInfo = new JSONObject(infoStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		JSONObject jNotice = json.optJSONObject("notice");

		if (jInfo != null) {
			apInfo.tag = jInfo.optString("wifi_id");
			apInfo.isVerified = jInfo.optInt("ispublic", 0) == 1;
			apInfo.isPrivate = jInfo.optInt("isphishing", 0) == 1;
			apInfo.isConnected = jInfo.optInt("isfake", 0) == 1;
			apInfo.isEnabled = jInfo.optInt("isdnswell", 0) == 1;
			apInfo.hasPassword = jInfo.optInt("ishot", 0) == 1;
			apInfo.isReported = jInfo.optInt("share_enable", 0) == 1;
			apInfo.score = jInfo.optString("qid");
			apInfo.speed = CommonUtil.parseDouble(jInfo.optString("avgspeed"));
			apInfo.provider = jInfo.optString("display_name", "");
			apInfo.region = jInfo.optString("display_icon", "");
			apInfo.city = jInfo.optString("display_avatar", "");
			apInfo.district = jInfo.optString("display_portal", "");
		}

		// When notice is absent, status, portalUrl, channel, group and userId keep their values.
		if (jNotice != null) {
			apInfo.status = jNotice.optInt("notice_type");
			apInfo.portalUrl = jNotice.optString("title");
			apInfo.channel = jNotice.optString("button_url");
			apInfo.group = jNotice.optString("button_txt");
			apInfo.userId = jNotice.optString("mini_button_txt");
		}
	}
	

    /**
     * 
     * @return 0:网络正常 1:无网络 2:需要登录
     */
    public static int checkNetStatus() {
    	CallerLog.debug(TAG, "checkNetStatus");
    	// The status starts at NEED_LOGIN; only a 200 response whose body is exactly "200" yields
    	// OK.
    	int connect_status = CheckResult.NEED_LOGIN;
        // Picks one of ten numbered probe hosts at random, using an index from 1 to 10.
        String checkUrl = String.format("http://s%s.checkhost.example/!01fc2b8a/check.css", new Random().nextInt(10)+1);
        HttpGet info_get = new HttpGet(Uri.parse(checkUrl).toString());
        BasicHttpParams httpParams = new BasicHttpParams();
        final int timeout = 3000;
        HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
        // The 3 s connect and read timeouts keep the probe short; when either expires, an
        // IOException is raised and handled below.
        HttpConnectionParams.setSoTimeout(httpParams, timeout);
        DefaultHttpClient mClient = new DefaultHttpClient(httpParams);
        info_get.setHeader("User-Agent", "Mozilla/5.0 (Linux; U; Android 2.2; en-us; Nexus One Build/FRF91) " +
        		"AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
        try {
        	CallerLog.debug(TAG, "check url: " + checkUrl);
            HttpResponse post_response = mClient.execute(info_get);
            int retCode = post_response.getStatusLine().getStatusCode();
            // A 301 or 302 redirect, or a 200 with any other body, is taken as needing login;
            // every other status code counts as no internet.
            if (retCode == 302 || retCode == 301) {
            	connect_status = CheckResult.NEED_LOGIN;
            	CallerLog.debug(TAG, "checkNetStatus NEED LOGIN");
            } else if (retCode == 200) {
                String result = EntityUtils.toString(post_response.getEntity());
                if (result.equals("200")) {
                    CallerLog.debug(TAG, "checkNetStatus NETWORK SUCCESS");
                    connect_status = CheckResult.OK;
                } else {
                    CallerLog.debug(TAG, "checkNetStatus NEED LOGIN");
                    connect_status = CheckResult.NEED_LOGIN;
                }
            } else {
            	CallerLog.debug(TAG, "checkNetStatus NETWORK FAIL");
            	connect_status = CheckResult.NO_INTERNET;
            }
            return connect_status;
        } catch (IOException e) {
        	// Example: a message containing both "Connection to" and "refused" keeps NEED_LOGIN,
        	// while a timeout message or a null message gives NO_INTERNET.
        	CallerLog.debug(TAG, "checkNetStatus " + e.getMessage());
        	// 只有连接被拒绝时才视为需要登录
        	if(TextUtils.isEmpty(e.getMessage()) || !e.getMessage().contains("Connection to") || !e.getMessage().contains("refused")){
        		connect_status = CheckResult.NO_INTERNET;
        	}
        	CallerLog.debug(TAG, "checkNetStatus NETWORK " + (connect_status == CheckResult.NO_INTERNET ? "FAIL" : "NEED_LOGIN"));
            return connect_status;
        }
	}
	
	/**
	 * Sends the same report as tryGetWifiInfo but with WifiInfoRefreshCallback, so the reply only
	 * refreshes apInfo and starts no check; a null network does nothing.
	 */
	public void requestSecurityInfo() {
		if(wifi != null) {
			String clientType = CommonUtil.isConnectedToSavedWifi(context) ? "app" : "os";
			String passwordType = getWifiTypeCode(wifi);
			String shortPwd = buildShortId(wifi.getPassword());
			
			if ("os".equals(clientType)) {
				passwordType = "0";
				shortPwd = "";
			}
			String xssData = "";
			String pushId = PreferenceUtils.getString(context, "push_id_last", "0");
			AsyncApiHelper.reportWifiInfo(xssData, pushId, wifi, clientType, passwordType, shortPwd, new WifiInfoRefreshCallback(this));
		}
	}
}
