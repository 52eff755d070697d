/*
 * Wraps three PackageManager lookups in class-synchronized methods, so calls through this class
 * run one at a time. The two list queries turn any failure into an empty list, while
 * getPackageInfo passes NameNotFoundException on to the caller.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * PackageManager 查询的封装
 */
public class PackageQueries {

    /**
     * 对应getInstalledPackages的判断
     */
    public static final synchronized List<PackageInfo> getInstalledPackages(
            PackageManager pm, int pid) {
        List<PackageInfo> lpif;
        try {
            lpif = pm.getInstalledPackages(pid);
        } catch (Throwable e) {
            // A failing query gives an empty list, so callers cannot tell a failure from a query
            // with no matches.
            lpif = new ArrayList<PackageInfo>();
        }
        return lpif;
    }

    /**
     * 对应getPackageInfo的判断
     */
    public static final synchronized PackageInfo getPackageInfo(
            PackageManager pm, String name, int flag)
            throws PackageManager.NameNotFoundException {
        PackageInfo pif = pm.getPackageInfo(name, flag);
        return pif;
    }

    /**
     * 对应queryIntentActivities的判断
     */
    public static final synchronized List<ResolveInfo> queryActivities(
            PackageManager pm, Intent i, int pid) {
        List<ResolveInfo> l;
        try {
            l = pm.queryIntentActivities(i, pid);
        } catch (Throwable e) {
            l = new ArrayList<ResolveInfo>();
        }
        return l;
    }
}
