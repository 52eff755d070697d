/*
 * Wraps PackageManager and Intent calls to list home-screen apps, read details from APK files that
 * are not installed, and open the system installer. The methods are static and share no state.
 * Each archive reader parses the file again through getPackageArchiveInfo and turns a parse
 * failure or exception into null or false instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PackageUtils {

    public static List<String> getHomePackageNames(Context context) {
        List<String> names = new ArrayList<String>();

        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category. A package
        // with two home activities appears twice, and the list is empty when none resolve.
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            names.add(info.activityInfo.packageName);
        }
        return names;
    }

    public static boolean isPackageInstalled(String pkgname, Context c) {
        return CommonUtil.isPackageInstalled(c, pkgname);
    }

    public static String getLastDotSegment(String text) {
        // The dot is escaped because split takes a regex. Split also drops trailing empty pieces,
        // so "a.b.c" gives "c", "a.b." gives "b", and text with no dot comes back whole.
        String[] parts = text.split("\\.");
        return parts[parts.length - 1];
    }

    public static void installApk(Context context, File apkFile) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK is required when the context is not an Activity, such as an application or
        // service context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        context.startActivity(i);
    }

    public static String getArchivePackageName(Context ctx, String archiveFilename) {
        String packageName = null;
        final File apkFile = new File(archiveFilename);

        // A missing file, a null PackageManager, an unreadable archive and any thrown error all
        // end in a null return.
        try {
            if (!apkFile.exists()) {
                return null;
            }
            PackageManager pm = ctx.getPackageManager();
            if (pm == null) {
                return null;
            }
            PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            if (pkgInfo != null) {
                ApplicationInfo appInfo = pkgInfo.applicationInfo;
                if (appInfo != null) {
                    packageName = appInfo.packageName;
                }
            }
        } catch (Throwable e) {

        }
        return packageName;
    }

    public static Drawable getArchiveIcon(Context context,  String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pkgInfo =  pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (pkgInfo != null) {
                ApplicationInfo appInfo = pkgInfo.applicationInfo;
                // getPackageArchiveInfo leaves the source paths unset for an uninstalled archive.
                // Pointing them at the file lets loadIcon read the icon from it.
                appInfo.sourceDir = apkPath;
                appInfo.publicSourceDir = apkPath;
                return appInfo.loadIcon(pm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static boolean isValidArchive(Context context, String apkPath) {
        boolean isVaild = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (pInfo != null) {
                isVaild = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isVaild;
    }
}
