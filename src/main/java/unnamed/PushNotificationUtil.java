/*
 * Turns a JSON push message into a status-bar notification. handlePushMessage filters by the
 * notice switch, network type, version range and required fields. It then calls
 * showPushNotification directly or, when an image URL is present, queues a request carrying the
 * same fields to PushImageCallback. showPushNotification clears the previous push, picks the
 * target intent and registers a PushClickReceiver that starts the target when the notification's
 * broadcast arrives. It then reports the message as viewed and saves its id.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.account.activity.MyScoreActivity;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.PlayGameActivity;
import com.qihoo.freewifi.service.WifiService;
import com.qihoo.wifistore.R;

import org.json.JSONObject;

public class PushNotificationUtil {

	public static void showPushNotification(WifiService wifiService, String pushid, String title, String contentText,
			String tickerText, String imgUrl, String jumpactivity, String downinstallapp, Bitmap bitmap) {
		try{
			wifiService.getNotificationManager().cancel(1);
		}catch(Throwable e){}

		// The previous notification is cancelled by the hash of "Push_" plus the last saved id.
		// The id is saved at the end of this method.
		String lastPushId = PreferenceUtils.getString(wifiService, "push_id_last", "");
		if (lastPushId != null && lastPushId.length() > 0) {
			String Tag = "Push_" + lastPushId;
			try {
				wifiService.getNotificationManager().cancel(Tag.hashCode());
			} catch (Throwable e) {
			}
		}

		wifiService.getNotificationManager().cancel(1);
		Intent i = null;

		if (!TextUtils.isEmpty(downinstallapp)) {
			i = new Intent("DOWNINSTALLAPP");
			i.putExtra("DOWNINSTALLAPP", downinstallapp);

		} else if (!TextUtils.isEmpty(imgUrl)) {
			i = new Intent(wifiService, MainActivity.class);
			i.putExtra("title", title);
			i.putExtra("url", imgUrl);
			i.putExtra("showClose", false);
			i.putExtra("callby", "pushurl");
			Uri o = Uri.parse(imgUrl);
			String host = o.getHost();
			// Prefixing a dot lets the suffix test match the bare domain and any subdomain. A host
			// that only ends in the same letters, without a dot boundary, does not match.
			if (host != null && ("." + host).endsWith(".vendor.example")) {
				i.putExtra("checkLogin", true);
			}
			i.putExtra("showScore", true);

		} else {
			if (jumpactivity.equals("playgame")) {
				i = new Intent(wifiService, PlayGameActivity.class);
			} else if (jumpactivity.equals("video")) {
				final String videoPkgName = "com.qihoo.video";
				final String videoLink = "http://m.v.vendor.example/android?src=pushmsg";
				// Launches the package named in videoPkgName when it is installed. Otherwise it
				// falls back to videoLink inside MainActivity.
				i = wifiService.getPackageManager().getLaunchIntentForPackage(videoPkgName);
				if (i == null) {
					i = new Intent(wifiService, MainActivity.class);
					i.putExtra("title", title);
					i.putExtra("url", videoLink);
					i.putExtra("showClose", false);
					i.putExtra("checkLogin", true);
					i.putExtra("showScore", true);
					i.putExtra("callby", "pushurl");
				}
			} else if (jumpactivity.equals("rate") || jumpactivity.equals("share") || jumpactivity.equals("follow")) {
				i = new Intent(wifiService, MyScoreActivity.class);
				i.setAction("pushcall");
				i.putExtra("do", jumpactivity);
			} else {
				// For "pkg?action=X&k=v&flag", the launch intent for pkg gets action X, extra
				// k="v" and extra flag="". Only the first two parts of a pair count, so "a=b=c"
				// stores b.
				if (jumpactivity.contains("?")) {
					String clsname = jumpactivity.substring(0, jumpactivity.indexOf("?"));
					String query = jumpactivity.substring(jumpactivity.indexOf("?") + 1);
					i = wifiService.getPackageManager().getLaunchIntentForPackage(clsname);
					if (i != null && (!TextUtils.isEmpty(query))) {
						String[] tmp = query.split("&");
						for (int j = 0; j < tmp.length; j++) {
							String[] pair = tmp[j].split("=");
							if (pair != null && pair.length > 1) {
								if (!TextUtils.isEmpty(pair[0]) && pair[0].equals("action") && !TextUtils.isEmpty(pair[1])) {
									i.setAction(pair[1]);
								} else {
									i.putExtra(pair[0], pair[1]);
								}
							} else {
								i.putExtra(tmp[j], "");
							}
						}
					}

				} else {
					i = wifiService.getPackageManager().getLaunchIntentForPackage(jumpactivity);

				}
			}
		}

		if (i != null) {
			// NEW_TASK is needed because the target is started from a service context.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			PushClickReceiver pushReceiver = new PushClickReceiver(i, pushid, wifiService);
			IntentFilter intentfilter = new IntentFilter();
			intentfilter.addAction("PUSH_MSG_ONCLICK");
			// RECEIVER_NOT_EXPORTED keeps other apps from reaching the receiver. The click
			// broadcast below is limited to this package, so it still arrives.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				wifiService.registerReceiver(pushReceiver, intentfilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				wifiService.registerReceiver(pushReceiver, intentfilter);
			}

			Intent pendingClick = new Intent("PUSH_MSG_ONCLICK");
			pendingClick.setPackage(wifiService.getPackageName());
			pendingClick.putExtra("pushid", pushid);

			Bitmap b = bitmap;
			if (b == null) {
				b = BitmapFactory.decodeResource(wifiService.getResources(), R.drawable.icon);
			}

			try {
				// FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0, so
				// only the newest push id is delivered. FLAG_ONE_SHOT lets it fire once.
				PendingIntent pi = PendingIntent.getBroadcast(wifiService, 0, pendingClick,
						PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
				NotificationCompat.Builder noticeBuilder = new NotificationCompat.Builder(wifiService).setOngoing(false)
						.setAutoCancel(true).setSmallIcon(R.drawable.statusbar_conn_safe)
						.setLargeIcon(b).setContentTitle(title).setContentText(contentText).setContentIntent(pi);

				if (!TextUtils.isEmpty(tickerText)) {
					noticeBuilder.setTicker(tickerText);
				}
				Notification notification = noticeBuilder.build();
				notification.defaults = Notification.DEFAULT_SOUND;
				// All push notifications share this one id, so each new notification replaces the
				// last one shown.
				wifiService.getNotificationManager().notify("PushMsgId".hashCode(), notification);
			} catch (Throwable e) {
			}
		}

		AsyncApiHelper.viewMessage(pushid, null);
		PreferenceUtils.putString(wifiService, "push_id_last", pushid);
	}

	public static void handlePushMessage(WifiService service, JSONObject jsonObject) {
		if (!PreferenceUtils.isNoticeEnabled()) {
			return;
		}

		CallerLog.error("PushNotificationUtil", "WiFiInfo MsgStr JSONObject parse Success = " + jsonObject.toString());
		String pushid = jsonObject.optString("msgid");
		String jsonText = jsonObject.optString("content");
		String imgUrl = jsonObject.optString("img_url");
		String title = jsonObject.optString("title");
		String tickerText = jsonObject.optString("subtitle");
		String imgTitle = jsonObject.optString("jump_url");
		String jumpActivity = jsonObject.optString("jump_activity");
		String downinstallapp = jsonObject.optString("down_app");
		final String nettype = jsonObject.optString("net_type");

		// fall back to "url" when no image url is given
		if (imgUrl == null || imgUrl.length() == 0) {
			imgUrl = jsonObject.optString("url");
		}
		// A net_type of "1" shows the message only on Wi-Fi, and "2" only off Wi-Fi.
		if (nettype != null && "1".equals(nettype) && (!NetworkUtil.isWifiConnected(service))) {
			return;
		}
		if (nettype != null && "2".equals(nettype) && NetworkUtil.isWifiConnected(service)) {
			return;
		}

		boolean vervalid = true;
		try {
			String min_version = jsonObject.optString("version_start");
			String min_version1 = jsonObject.optString("version_end");
			// The range check is skipped when either bound is "all" or "0", or when both are
			// empty. Otherwise the cached version code must lie within both bounds inclusive: with
			// bounds 100 and 200, 150 passes and 250 is dropped. If a bound is not a number,
			// Integer.valueOf throws and vervalid stays true.
			if ("all".equals(min_version) || "all".equals(min_version1) || "0".equals(min_version)
					|| "0".equals(min_version1)) {
			} else if ((min_version == null || min_version.length() == 0) && (min_version1 == null || min_version1.length() == 0)) {
			} else {
				int ver = PackageVersion.getCachedVersionCode(service);
				int min_ver = Integer.valueOf(min_version).intValue();
				int min_ver1 = Integer.valueOf(min_version1).intValue();
				if (!(ver >= min_ver && ver <= min_ver1)) {
					vervalid = false;
				}
			}
		} catch (Throwable e) {
		}
		if (!vervalid) {
			return;
		}

		// A message needs a title or subtitle, plus jump_url, jump_activity or down_app.
		if ((!TextUtils.isEmpty(title) || !TextUtils.isEmpty(tickerText))
				&& (!TextUtils.isEmpty(imgTitle) || !TextUtils.isEmpty(jumpActivity)
						|| !TextUtils.isEmpty(downinstallapp))) {
			if (TextUtils.isEmpty(imgUrl)) {
				// Arguments go in by position: subtitle fills contentText, content fills
				// tickerText, and jump_url becomes the page URL that showPushNotification calls
				// imgUrl.
				PushNotificationUtil.showPushNotification(service, pushid, title, tickerText, jsonText, imgTitle,
						jumpActivity, downinstallapp, null);
			} else {
				String requestUrl = imgUrl;
				int notifyIconWidth = 300;
				int notifyIconHeight = 300;
				// Nothing is shown here. The request, built with a 300 by 300 size, ARGB_8888 and
				// a callback holding every field, is queued through the app helper.
				aP imageRequest = new aP(requestUrl, new PushImageCallback(service, pushid,
						title, tickerText, jsonText, imgTitle, jumpActivity, downinstallapp),
						notifyIconWidth, notifyIconHeight, Bitmap.Config.ARGB_8888, new PushVolleyErrorListener());
				Application.getInstance().getAppHelper().addRequest(imageRequest);
			}
		}
	}
}
