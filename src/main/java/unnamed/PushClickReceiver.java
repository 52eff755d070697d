/*
 * Handles a click on one push notification. When the click broadcast carries the matching push id,
 * it reports the message as triggered, then starts an app download or launches the stored intent.
 * The receiver unregisters itself after each broadcast it gets.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.qihoo.freewifi.service.WifiService;

final class PushClickReceiver extends BroadcastReceiver {

    final Intent pushIntent;
    final String pushId;
    final WifiService wifiService;

    PushClickReceiver(Intent i, String id, WifiService wsi) {
        pushIntent = i;
        pushId = id;
        wifiService = wsi;
        clickIntent = pushIntent;
        clickPushId = pushId;
    }

	Intent clickIntent;
    String clickPushId;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("PUSH_MSG_ONCLICK")) {
			String pushidTag = intent.getStringExtra("pushid");
			if (clickPushId.equals(pushidTag)) {
				AsyncApiHelper.triggerMessage(pushId, null);

				String tmpAction = clickIntent.getAction();
				String down_app = clickIntent.getStringExtra("DOWNINSTALLAPP");
				// Only a DOWNINSTALLAPP intent whose trimmed payload is wrapped in braces, like a
				// JSON object, goes to the downloader. Anything else is started as an activity.
				if (!TextUtils.isEmpty(tmpAction) && !TextUtils.isEmpty(down_app) && tmpAction.equals("DOWNINSTALLAPP") && down_app.trim().startsWith("{") && down_app.trim().endsWith("}")) {
					ApkFileStorage.init();
					JsBridge.downloadAndInstall(down_app, AppDownloadManager.getInstance(), wifiService);
				} else {
					wifiService.startActivity(clickIntent);
				}
			}
		}
		// Runs whether or not the push id matched, so a click on a newer notification also removes
		// older pending receivers.
		wifiService.unregisterReceiver(this);
	}
}
