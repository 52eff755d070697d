/*
 * Sets up the app process at startup and offers helpers for starting and binding the wifi service.
 * onCreate first stores the static instance and, on debuggable builds, reads URL and flag
 * overrides from a text file on external storage. It then runs the remaining init steps, which
 * differ by process: the process named "com.qihoo.wifistore.service" runs
 * ServiceProcessInitializer, and every other process starts WifiService and initializes its
 * binder. getProcessName caches the process name in a static field, so ActivityManager is queried
 * again only while the name is still unresolved.
 */
package com.qihoo.freewifi;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.qihoo.freewifi.service.WifiService;
import com.qihoo.freewifi.utils.SecurityUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import unnamed.AccountConfig;
import unnamed.AppConfig;
import unnamed.ApiHelper2;
import unnamed.AppHelper;
import unnamed.AppHelperFactory;
import unnamed.AppImageDownloader;
import unnamed.CacheFileNameGenerator;
import unnamed.CloudImageLoader;
import unnamed.HeartbeatUtils;
import unnamed.ApiClient;
import unnamed.ImageConfig;
import unnamed.ImageConfigBuilder;
import unnamed.ImageManager;
import unnamed.InitTask;
import unnamed.Logger;
import unnamed.MapManager;
import unnamed.ServiceProcessInitializer;
import unnamed.SmsCodeManager;
import unnamed.StorageUtil;
import unnamed.TaskOrder;
import unnamed.WifiServiceBinder;

public class Application extends android.app.Application {
    public static String getTag() {
        return TAG;
    }

    private static final String TAG = Application.class.getSimpleName();

    private AppHelper appHelper;

    /**
     * Set at the start of onCreate and null before it; getInstance callers such as initImageLoader
     * depend on that order.
     */
    private static Application instance;
    private static String processName;

    public static Application getInstance() {
        return instance;
    }

    public void loadDebugConfig() {
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0)
            return;
        if (!StorageUtil.isExternalStorageMounted())
            return;
        String debugFile = StorageUtil.getExternalStoragePath() + "/360freewifi/dbgmode.txt";
        File file = new File(debugFile);

        if (!file.exists())
            return;

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            String line = null;

            // readLine already drops line terminators, so the replacements mostly strip spaces,
            // including any inside a value.
            while ((line = reader.readLine()) != null) {
                line = line.replace("\n", "");
                line = line.replace("\r", "");
                line = line.replace(" ", "");

                if (line.startsWith("apihost=")) {
                    String host = line.substring("apihost=".length());
                    // substring never returns null here; an empty value such as "apihost=" leaves
                    // the current URLs unchanged.
                    if (host != null && host.length() > 0) {
                        ApiClient.apiUrl = String.format("http://%s/intf.php", host);
                        ApiHelper2.apiUrl = String.format("http://%s/intf.php", host);
                    }
                } else if (line.startsWith("webhost=")) {
                    String host = line.substring("webhost=".length());
                    if (host != null && host.length() > 0) {
                        ApiClient.webUrl = String.format("http://%s/", host);
                        CloudImageLoader.activityUrl = String.format("http://%s/activity/newyear2015", host);
                    }
                } else if (line.startsWith("capihost=")) {
                    String host = line.substring("capihost=".length());
                    if (host != null && host.length() > 0) {
                        ApiHelper2.capiUrl = String.format("http://%s/intf.php", host);
                    }
                } else if (line.startsWith("hapihost=")) {
                    String host = line.substring("hapihost=".length());
                    if (host != null && host.length() > 0) {
                        ApiHelper2.heartUrl = String.format("http://%s/h/", host);
                        ApiHelper2.dataHeartUrl = String.format("http://%s/d/", host);
                    }
                } else if (line.startsWith("dbg_ua=")) {
                    String switcher = line.substring("dbg_ua=".length());
                    // Any value starting with "true" enables the flag; anything else, including an
                    // empty value, disables it.
                    if (switcher.startsWith("true")) {
                        AppConfig.debugUserAgent = true;
                    } else {
                        AppConfig.debugUserAgent = false;
                    }
                } else if (line.startsWith("dbg_miop=")) {
                    String switcher = line.substring("dbg_miop=".length());
                    if (switcher.startsWith("true")) {
                        AppConfig.debugMiop = true;
                    } else {
                        AppConfig.debugMiop = false;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so later steps, such as the downloader built in
        // initImageLoader, can reach the instance through getInstance.
        Application.instance = this;
        // Runs before the init steps so the overridden static URL fields are already set when
        // those steps run.
        loadDebugConfig();

        runInitTask();

        // Any Throwable from this constructor is ignored so startup continues.
        try {
            new SecurityUtils();
        } catch (Throwable th) {
        }

        initSdk();
        initServices();

        // Failures here are ignored so initAnalytics still runs.
        try {
            initImageLoader(getApplicationContext());
        } catch (Throwable tr) {
        }
        
        initAnalytics();
    }

    /**
     * Outside the service process InitTask runs on a new thread, so onCreate does not wait for it;
     * inside the service process it runs synchronously before the rest of onCreate.
     */
    private void runInitTask() {
        Runnable notInServiceProcess = new InitTask(this);

        if (!isServiceProcess(this)) {
            new Thread(notInServiceProcess).start();
        } else {
            notInServiceProcess.run();
        }
    }

    private void initAnalytics() {
        AccountConfig.init("YOUR_CHANNEL", "YOUR_SECRET", "YOUR_APP_KEY");
    }

    private void initServices() {

        // Created in both processes before the branch, so getAppHelper is non-null once onCreate
        // has returned.
        appHelper = AppHelperFactory.create(this);

        if (!isServiceProcess(this)) {
            MapManager.init(this);
            SmsCodeManager.getInstance().init();

            try {
                // A failing startService is ignored, and the binder is still initialized
                // afterwards.
                startService(new Intent(this, WifiService.class));
            } catch (Throwable th) {
            }
            WifiServiceBinder.init(this);
        } else {
            try {
                ServiceProcessInitializer.init(this);
            } catch (Throwable tr) {
            }
        }
    }

    private void initSdk() {
        HeartbeatUtils.migrateHeartbeat(this);
    }

    public void bindWifiService() {
        Logger.debug(TAG, "bindService");
        WifiServiceBinder.bind(this);
    }

    public boolean isServiceBound() {
        return WifiServiceBinder.isBound();
    }

    /**
     * Does nothing if already bound. Otherwise it launches an "am startservice" command for user
     * 0; exec throws only if the command cannot be launched, so the startService fallback runs
     * only in that case and not when the command itself fails. Binding is attempted in either
     * case.
     */
    public void startWifiService() {
        if (isServiceBound()) {
            return;
        }
        try {
            Runtime.getRuntime().exec("am startservice --user 0 -n com.qihoo.wifistore/com.qihoo.freewifi.service.WifiService");
        } catch (Throwable tr) {
            try {
                startService(new Intent(Application.getInstance(), WifiService.class));
            } catch (Throwable thr) {
            }
        }
        bindWifiService();
    }

    /**
     * A name that could not be resolved (null) compares unequal, so that process is treated as a
     * main process.
     */
    public static boolean isServiceProcess(Context context) {
        String myName = getProcessName(context);
        return "com.qihoo.wifistore.service".equals(myName);
    }

    /**
     * Double-checked locking ensures only one thread performs the lookup. If no running process
     * matches this pid, the field stays null and the lookup repeats on the next call.
     */
    private static String getProcessName(Context context) {
        if (Application.processName == null) {
            synchronized (Application.class) {
                if (Application.processName == null) {
                    int pid = android.os.Process.myPid();
                    ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                        if (appProcess.pid == pid) {
                            Application.processName = appProcess.processName;
                            break;
                        }
                    }
                }
            }
        }
        return Application.processName;
    }

    public AppHelper getAppHelper() {
        return appHelper;
    }

    /**
     * Decoding threads run at priority 3, and the LIFO queue order means the most recently
     * requested image is loaded first. The disk cache holds 50 * 1024 * 1024 = 52,428,800 bytes.
     * The downloader is given getInstance(), so this must run after onCreate has set the instance.
     */
    public static void initImageLoader(Context context) {
        ImageConfig config = new ImageConfigBuilder(context)
                .setThreadPriority(3)
                .setDownloader(new AppImageDownloader(Application.getInstance()))
                .useSingleSizeCache()
                .setFileNameGenerator(new CacheFileNameGenerator())
                .setDiskCacheSize(50 * 1024 * 1024)
                .setQueueOrder(TaskOrder.LIFO)
                .build();
        ImageManager.getInstance().init(config);
    }
}
