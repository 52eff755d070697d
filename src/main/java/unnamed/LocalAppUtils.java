/*
 * Keeps an in-memory map of installed packages, keyed by package name, and tells registered
 * listeners when packages are added or removed. init moves the state from -1 to 0 and then runs
 * scanInstalledApps. The scan sets the state to 1, refills the map from the package manager
 * without this app's own package, registers the package broadcast receiver and sets the state to
 * 2. Only state 2 counts as ready: before that, getInstalledApps returns an empty list and
 * isAppInstalled asks the package manager directly. The receiver then calls addPackage and
 * removePackage to keep the map current.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LocalAppUtils {
    /**
     * Set by init from the given context's application context. isAppInstalled and the receiver
     * registration both use it.
     */
    public static Context appContext;
    /**
     * -1 before init, 0 from init until the scan starts, 1 while scanning, 2 when done; isReady is
     * true only at 2.
     */
    private static int installState = -1;
    // 初始状态，正在读取，读取成功。
    private static final Map<String, LocalAppInfo> installedApps = new ConcurrentHashMap<String,LocalAppInfo>();
    /**
     * A concurrent queue, so iterating to notify while another thread adds a listener does not
     * throw. addListener skips a listener already present by equals.
     */
    private static Queue<PackageChangeListener> listeners = new ConcurrentLinkedQueue<PackageChangeListener>();

    private static void setInstallState(int state) {
        installState = state;
    }

    public static boolean isReady() {
        return installState > 1; // 已读取
    }

    public static void init(Context context) {
        // A second call returns here without scanning again.
        if (installState != -1) {//已经init过了
            return;
        }
        setInstallState(0);
        appContext = context.getApplicationContext();
        scanInstalledApps(appContext);
    }
    
    private static void registerPackageReceiver(Context context) {
        PackageChangeReceiver2 mPackageStateChangeReceiver = new PackageChangeReceiver2();
        CallerLog.debug("LocalAppUtils", "注册应用变化通知");
        IntentFilter packageFilter = new IntentFilter();
        // The added, replaced and removed broadcasts carry package: data URIs, so this filter
        // needs the scheme. The external-applications broadcast carries no data, so it gets its
        // own filter without a scheme.
        packageFilter.addDataScheme("package");
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REPLACED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        try {
            context.registerReceiver(mPackageStateChangeReceiver, packageFilter);
            if (Build.VERSION.SDK_INT >= 8) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE");
                context.registerReceiver(mPackageStateChangeReceiver, filter);
            }
        } catch (Throwable t) {
        }
        return;
    }

    public static List<LocalAppInfo> getInstalledApps(Context context) {
        List<LocalAppInfo> appList = new ArrayList<LocalAppInfo>();
        if (isReady()) { // 仅在应用已经注册好后
            for (Map.Entry<String, LocalAppInfo> entry : installedApps.entrySet()) {
                LocalAppInfo appInfo = entry.getValue();
                appList.add(appInfo);
            }
        }
        return appList;
    }

    public static boolean isAppInstalled(String packageName) {
        boolean result = true;
        if (packageName == null) {
            result = false;
        } else if (!appContext.getPackageName().equals(packageName)) { // 自身包名直接视为已安装
            // Once ready, the answer comes from the map, which the scan filled without this app's
            // package. Before that, getPackageInfo is asked, and NameNotFoundException means the
            // package is not installed.
            if (isReady()) {
                result = installedApps.containsKey(packageName);
            } else {
                PackageManager pm = null;
                try {
                    PackageInfo info = null;
                    pm = appContext.getPackageManager();
                    info = pm.getPackageInfo(packageName, 0);
                    result = info != null;
                } catch (PackageManager.NameNotFoundException e) { //应用不存在
                    result = false;
                }
            }
            CallerLog.debug("isApkInstalled", packageName + " , " + result);
        }
        return result;
    }
    
    /**
     * 从本地安装应用列表中移除一个包
     */
    public static void removePackage(Context context, String packageName) {
    	if(!TextUtils.isEmpty(packageName)) {
	        LocalAppInfo appInfo = null;
	        appInfo = installedApps.remove(packageName);
	        // Listeners are told only when the package was actually in the map, so removing an
	        // unknown name is silent.
	        if (appInfo != null && !listeners.isEmpty()) { //删除应用成功，发通知
	            for (PackageChangeListener listener : listeners) {
	                listener.onPackageRemoved(packageName);
	            }
	        }
    	}
    	return;
    }

    /**
     * 向本地安装应用列表中增加一个包
     */
    public static void addPackage(Context context, String packageName) {
        LocalAppInfo appInfo = new LocalAppInfo();
        appInfo.packageName = packageName;
        // put replaces any earlier entry with a fresh one that has an empty key and zero flags,
        // unlike scanned entries. Listeners are notified on every call.
        installedApps.put(packageName, appInfo);
        if (appInfo != null && !listeners.isEmpty()) { //增加应用成功，发通知
            for (PackageChangeListener listener : listeners) {
                listener.onPackageAdded(appInfo);
            }
        }
        return;
    }
    
    public static void scanInstalledApps(Context context) {
        if (installState == -1) {
            // 未初始化前不执行
            return;
        }
        setInstallState(1);//初始化中...
        installedApps.clear();
        
        PackageManager pm = Application.getInstance().getPackageManager();
        try {
            // Any exception while listing or building entries is swallowed. The entries added so
            // far are kept, and the state still becomes 2.
            List<PackageInfo> list = pm.getInstalledPackages(PackageManager.GET_DISABLED_COMPONENTS);
            if (list != null) {
                for (PackageInfo packageInfo : list) {
                    // This app's own package is left out of the map.
                    if (!LocalAppUtils.isSelfPackage(packageInfo.applicationInfo, context)) {
	                	LocalAppInfo localApp = buildAppInfo(context, pm, packageInfo);
	                    if (localApp != null) {
	                        installedApps.put(packageInfo.packageName, localApp);
	                    }
                    }
                }
            }
        } catch (Throwable e) {
        }
        
        registerPackageReceiver(appContext);
        setInstallState(2);//初始化完成。
        return;
    }
    
    @SuppressLint("NewApi")
    public static LocalAppInfo buildAppInfo(Context context,PackageManager pm, PackageInfo packageInfo) {
        LocalAppInfo result = null;
        try {
            result = new LocalAppInfo();
            result.packageName = packageInfo.packageName;
            result.flags = packageInfo.applicationInfo.flags;
            result.packageKey = packageInfo.packageName;
        } catch (Throwable t) {
            result = null;
        }
        return result;
    }
    
    /**
     * False when either argument or the package name is null.
     */
    public static boolean isSelfPackage(ApplicationInfo info, Context context) {
        return context != null && info != null && info.packageName != null
                && info.packageName.equals(context.getPackageName());
    }

    public static void addListener(PackageChangeListener listener){
        if(!listeners.contains(listener))
            listeners.add(listener);
    }
}
