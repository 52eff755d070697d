/*
 * Refreshes the network's server info outside a check round: the reply is merged into a new
 * WifiInfo3 on the manager and the network, but no check is started and push messages are not
 * handled.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

class WifiInfoRefreshCallback implements ApiCallback {
	final NetCheckManager owner;
	
	WifiInfoRefreshCallback(NetCheckManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(ApiResponse response) {
		CallerLog.debug(NetCheckManager.TAG, "get security info success");
		if (null != response && response.isSuccess()) {
			String sInfo = (String) response.extra;
			JSONObject json = null;
			try {
				json = new JSONObject(sInfo);
			} catch (JSONException e) {
				// onError is empty, so a bad reply just leaves the previous info in place.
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
		} else {
			onError(-100002, "");
		}
	}
	
	@Override
	public void onError(int errno, String errmsg) {
	}
}
