/*
 * Resolves intents against installed activities through PackageQueries. It can either just check
 * that something matches, or also pin the intent to an activity of a chosen package.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

public class IntentUtils {

	public static final List<ResolveInfo> queryActivities(Context context, Intent intent, boolean isOnlyDefault) {
		List<ResolveInfo> list = null;
		try {
			list = PackageQueries.queryActivities(context.getPackageManager(), intent, isOnlyDefault ? PackageManager.MATCH_DEFAULT_ONLY : 0);
		} catch (Throwable e) {
		}
		// Null, not an empty list, comes back when the lookup throws anything.
		return list;
	}
	
	public static final boolean canResolve(Context context, Intent intent) {
		// Only default-category matches count, and the intent is left unchanged.
		return resolveAndSetComponent(context, intent, true, false, null);
	}

	public static final boolean resolveAndSetComponent(Context context, Intent intent, boolean isOnlyDefault, boolean isResolve, String pkgname) {
		List<ResolveInfo> list = queryActivities(context, intent, isOnlyDefault);
		if (list != null && list.size() > 0) {
			if (isResolve) {
				for (ResolveInfo info : list) {
					if (info.activityInfo != null) {
						String packageName = info.activityInfo.packageName;
						String activityName = info.activityInfo.name;
						if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(activityName) && packageName.equals(pkgname)) {
							intent.setComponent(new ComponentName(packageName, activityName));
							// The first matching activity from pkgname wins.
							break;
						}
					}
				}
			}
			// True whenever any activity matches, even if none belonged to pkgname and no
			// component was set; with a null pkgname no component is ever set.
			return true;
		}
		return false;
	}
}
