/*
 * Static helpers around a Wi-Fi connection: reporting a failed network along with the stored
 * location, remembering the last connected SSID in preferences so a later restore can compare it,
 * and saving an access mode tagged with its session id as a small JSON string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public class OperatorUtil implements ConnectStrategy {

	public static void reportFailInfo(Context context, WifiNetwork info, int code){
		if(info  == null) return;
		String ssid = info.getSsid();
		String bssid = info.getBssid();

		// Reports only when at least one of SSID or BSSID is known.
		if(TextUtils.isEmpty(ssid) && TextUtils.isEmpty(bssid)) return;

		String latitude = String.valueOf(LocationStore.getLatitude(context));
		String longitude = String.valueOf(LocationStore.getLongitude(context));
		InfoUploader.getInstance().saveFailInfo(context, ssid, bssid, longitude, latitude, code);
	}

	public static boolean needsRestore(Context context){
		String lastSSID = PreferenceUtils.getString(context, "connected_ssid", "");
		String currentSSID = NetworkUtil2.getCurrentSsid(context);
		CallerLog.debug("OperatorUtil", "needRestore lastSsid: " + lastSSID + " curSsid: " + currentSSID);
		// Restore applies only when the current SSID is non-empty and equals the saved one, so a
		// blank saved value never matches.
		return (!TextUtils.isEmpty(currentSSID)) && currentSSID.equals(lastSSID);
	}

	public static void saveConnectedSsid(Context context, WifiNetwork info){
		if(info  == null) return;
		String ssid = info.getSsid();
		PreferenceUtils.putString(context, "connected_ssid", ssid);
	}

	public static void clearConnectedSsid(Context context){
		PreferenceUtils.putString(context, "connected_ssid", "");
	}

	public static void saveAccessMode(Context context, String sessionId,
			String accessMode) {
		if ((context == null) || (TextUtils.isEmpty(sessionId))
				|| (TextUtils.isEmpty(accessMode)))
			return;
		// Session "s1" and mode "m" give {"session_id":"s1","mode":"m"}; the values are inserted
		// as they are.
		String data = String.format(
				"{\"session_id\":\"%1$s\",\"mode\":\"%2$s\"}", new Object[] {
						sessionId, accessMode });
		PreferenceUtils
				.putString(context, "cmcc_access_mode", data);
	}


}
