/*
 * Handles the Wi-Fi info reply for a check round. On success it processes any push message, merges
 * the server data into a fresh WifiInfo3 stored on both the manager and the network, and starts
 * the security checks. On error it either checks anyway, reports that login is needed and retries,
 * or runs the connectivity probe.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

class WifiInfoCallback implements ApiCallback {
	final NetCheckManager owner;
	
	WifiInfoCallback(NetCheckManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(ApiResponse response) {
		CallerLog.debug(NetCheckManager.TAG, "get security info success");
		if (null != response && response.isSuccess()) {
			owner.handlePushMessage(response);
			String sInfo = (String) response.extra;
			JSONObject json = null;
			try {
				json = new JSONObject(sInfo);
			} catch (JSONException e) {
				// Data that cannot be parsed is treated like error -100002, so the security check
				// still runs, just without server info.
				onError(-100002, "");
				return;
			}
			WifiInfo3 apInfo = WifiInfo3.fromEntry(owner.wifi);
			NetCheckManager.applyWifiInfo(apInfo, json);
			CallerLog.debug(NetCheckManager.TAG, "AsyncApiHelper apinfo updated");
			if(owner.wifi.getExtra() != null) {
				apInfo.isSpecial = owner.wifi.getExtra().isSpecial;
			}
			owner.apInfo = apInfo;
			owner.wifi.setExtra(apInfo);
			owner.startSecurityCheck();
		} else {
			onError(-100002, "");
		}
	}

	@Override
	public void onError(int errno, String errmsg) {
		if (errno == -100002 || errno == -100001) {
			owner.startSecurityCheck();
		} else if (errno == -302 || errno == 301 || errno == 302) {
			owner.setStatus(CheckResult.NEED_LOGIN);
			owner.scheduleRetry();
		} else {
			owner.startConnectivityTest();
		}
		CallerLog.debug(NetCheckManager.TAG, "get WiFiInfo info errno = " + errno + " errmsg = " + errmsg);
		// This runs after every branch, so any error leaves the manager with no server info.
		owner.apInfo = null;
	}
}
