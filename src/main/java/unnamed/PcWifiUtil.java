/*
 * Backs the local server's open-URL request. One helper checks the URL's host; another chooses
 * which installed app should view the URL. openUrl lists the activities that can view the URL. It
 * picks, in this order: a specific browser package whose signing certificate hash matches a fixed
 * value, the user's preferred VIEW handler among them, the last system app found, or the sole
 * handler. It returns 0 after a launch and 1 when no app is chosen or anything throws.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PcWifiUtil {
    public PcWifiUtil() {
    }

    /**
     * Only hosts ending in one of four suffixes pass. For example, a.beta.example passes, but
     * beta.example alone fails because each suffix begins with a dot. Null or malformed URLs give
     * false.
     */
    public static boolean isTrustedUrl(String url) {
        boolean b = false;

        if (url != null) {
            try {
                URL x = new URL(url);
                String host = x.getHost();
                if(host != null && (host.endsWith(".alpha.example") || host.endsWith(".beta.example") || host.endsWith(".gamma.example") || host.endsWith(".delta.example"))) {
                    b = true;
                }
            } catch (Exception e) {
            }
        }

        return b;
    }

    public static int openUrl(String url) {
        int ret = 1;
        Context context = Application.getInstance();

        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> list = pm.queryIntentActivities(intent, 65536);
            ArrayList<String> systemHandler = new ArrayList<>(list.size());
            Iterator<ResolveInfo> iterator = list.iterator();

            String systemUtc;
            String preferredPkg = systemUtc = "";
            while(iterator.hasNext()) {
                ResolveInfo pkg = iterator.next();
                ActivityInfo info = pkg.activityInfo;
                String packageName = info.packageName;
                // A match launches that package at once and leaves the loop; because the intent
                // then has a package, the fallback choice below is skipped and 0 is returned.
                if(packageName.equals("com.qihoo.browser") && "5B252A142A450B34BD3253ACB51882BD".equals(getSignatureHash(context.getApplicationContext(), "com.qihoo.browser"))) {
                    intent.setPackage("com.qihoo.browser");
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                    break;
                }

                // Throws for a package that cannot be found, which the outer catch turns into a
                // return value of 1.
                ApplicationInfo defaultHandler = pm.getApplicationInfo(packageName, 0);
                if(isSystemApp(defaultHandler)) {
                    // Overwritten on each match, so the last system handler in the list wins.
                    systemUtc = packageName;
                }

                systemHandler.add(packageName);
            }

            if(TextUtils.isEmpty(intent.getPackage())) {
                preferredPkg = findPreferredPackage(pm, systemHandler);
                if(!TextUtils.isEmpty(preferredPkg)) {
                    intent.setPackage(preferredPkg);
                } else if(!TextUtils.isEmpty(systemUtc)) {
                    intent.setPackage(systemUtc);
                } else {
                    // With no handlers at all, or with several and none preferred or system,
                    // nothing is launched and 1 is returned.
                    if(list.size() != 1) {
                        return 1;
                    }

                    ResolveInfo onlyHandler = list.get(0);
                    intent.setPackage(onlyHandler.activityInfo.applicationInfo.packageName);
                }

                intent.addFlags(268435456);
                context.startActivity(intent);
            }

            systemHandler.clear();
            ret = 0;
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * Returns the package of the first preferred VIEW activity whose package appears in
     * installedPackages, or null when there is none or none match.
     */
    private static String findPreferredPackage(PackageManager packageManager, ArrayList<String> installedPackages) {
        List<IntentFilter> filters = new ArrayList<>();
        filters.add(new IntentFilter("android.intent.action.VIEW"));
        ArrayList<ComponentName> activities = new ArrayList<>();
        packageManager.getPreferredActivities(filters, activities, (String)null);

        if(activities.isEmpty()) {
            return null;
        } else {
            ComponentName componentName = null;
            Iterator<ComponentName> iterator = activities.iterator();

            ComponentName activity;
            do {
                if(!iterator.hasNext()) {
                    return componentName != null?null:null;
                }

                activity = iterator.next();
            } while(!installedPackages.contains(activity.getPackageName()));

            componentName = activity;
            return componentName != null?componentName.getPackageName():null;
        }
    }

    private static boolean isSystemApp(ApplicationInfo pInfo) {
        // True when either of two ApplicationInfo flag bits is set.
        return (pInfo.flags & 1) != 0 || (pInfo.flags & 128) != 0;
    }

    /**
     * Hashes the first signing certificate of the package; any failure, such as an unknown
     * package, is logged and gives null, which never equals the expected value.
     */
    private static String getSignatureHash(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(packageName, 64);
            return Md5Util4.md5OfBytes(info.signatures[0].toByteArray());
        } catch (Exception e) {
            CallerLog.debug("PCWifiUtil", e.getMessage());
            return null;
        }
    }
}
