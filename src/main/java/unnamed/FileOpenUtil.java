/*
 * Opens a downloaded APK in the system installer and remembers the keys of files it opened. Key
 * lookups and inserts are guarded by lockObject, so the check-then-insert in recordKey happens as
 * one step. openDownloadedFile does nothing for an empty path or a missing file, and builds an
 * intent only for names ending in .apk, whatever their case.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileOpenUtil {
	private static Object lockObject = new Object();

	private static final Map<String, String> seenKeys = Collections
			.synchronizedMap(new HashMap<String, String>());

	public static void recordKey(String key) {
		synchronized (lockObject) {
			if (!seenKeys.containsKey(key)) {
				seenKeys.put(key, key);
			}
		}
	}

	public static boolean isRecorded(String key) {
		synchronized (lockObject) {
			if (seenKeys.containsKey(key)) {
				return true;
			} else {
				return false;
			}
		}
	}

	public static void openDownloadedFile(Context context, String path,
			String key) {
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				Intent intent = null;
				String fileName = file.getName();
				if (fileName != null
						&& fileName.toLowerCase().endsWith(".apk")) {
					intent = new Intent("android.intent.action.VIEW");
					intent.addCategory("android.intent.category.DEFAULT");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(file),
							"application/vnd.android.package-archive");
				}
				if ((intent != null) && hasActivityFor(context, intent)) {
					try {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setAction("android.intent.action.VIEW");
						context.startActivity(intent);
						// The key is recorded only after startActivity returns without error.
						recordKey(key);
					} catch (Exception localException) {
						// If the activity cannot be started, a short toast is shown and the key is
						// not recorded.
						Toast.makeText(context, "文件无法打开", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					// Non-APK files, and intents that no activity can handle, are only logged.
					Logger.debug("OpenUtil", "else ========");
				}
			}
		}
	}

	private static boolean hasActivityFor(Context context, Intent intent) {
		// Checks that at least one activity resolves the intent before it is started.
		List<ResolveInfo> infos = context.getPackageManager()
				.queryIntentActivities(intent, 1);
		return infos.size() > 0;
	}
}
