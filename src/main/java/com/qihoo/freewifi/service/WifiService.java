/*
 * Keeps a long-running background service that follows the Wi-Fi state, shows it in a floating
 * window and in widget-update broadcasts, and runs connected-time work such as statistics uploads
 * and update checks. onCreate builds the WifiServiceImpl, registers the scan-state callback and
 * two receiver filters, creates the polling client and starts the process-wide PcWifiServer;
 * onDestroy undoes these. onStartCommand posts a delayed init task, records the launching app,
 * handles daemon restarts and upgrade downloads, and calls handleConnected when a network is up.
 * Helper classes reach private state through the static peek and forwarding methods.
 */
package com.qihoo.freewifi.service;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.qihoo.alliance.AppInfo;
import com.qihoo.wifistore.R;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

import unnamed.CallerLog;
import unnamed.CheckConnectionTask;
import unnamed.CheckResult;
import unnamed.CloudImageLoader;
import unnamed.DateFormats;
import unnamed.DeviceIdUtil;
import unnamed.DownloadApkInfo;
import unnamed.FloaterWindow;
import unnamed.HotspotConfigManager;
import unnamed.IconManager;
import unnamed.InfoUploader;
import unnamed.MessageCallback;
import unnamed.NBManagerCallback;
import unnamed.NBManagerCallbackStub;
import unnamed.NetworkReceiver;
import unnamed.NetworkUtil;
import unnamed.NoticeTracker;
import unnamed.NotificationHelper;
import unnamed.PackageUtils;
import unnamed.PcWifiServer;
import unnamed.PollingClient;
import unnamed.PortalInitializer;
import unnamed.PreferenceUtils;
import unnamed.RefreshTask;
import unnamed.ResultListener;
import unnamed.ScanResultListener;
import unnamed.SocketClient;
import unnamed.StatisticsReporter;
import unnamed.TimecardUtils;
import unnamed.UploadManager;
import unnamed.UpdateChecker;
import unnamed.UrlBuilder;
import unnamed.WifiInitTask;
import unnamed.WifiLauncher;
import unnamed.WifiNetwork;
import unnamed.WifiServiceController;
import unnamed.WifiServiceHandler;
import unnamed.WifiServiceImpl;
import unnamed.WifiStartTask;
import unnamed.WifiState;

public class WifiService extends Service
{
	/**
	 * Created in onCreate; before then checkConnection fails on it inside its try and does
	 * nothing.
	 */
	private PollingClient connectionChecker;
	/**
	 * Fetched on first use by isWhiteListForeground and set back to null when getRunningTasks
	 * throws, so the next call fetches it again.
	 */
	private ActivityManager activityManager;

	/**
	 * Packages whose foreground task lets the floater show; filled in onCreate, replaceable
	 * through setWhiteListPackages, and required to be non-null by isWhiteListForeground.
	 */
	private List<String> whiteListPackages;

	private NotificationHelper notificationHelper;
	private WifiServiceImpl wifiManager;
	private NBManagerCallbackStub stateListener = new ScanResultListener(this);
	private Handler handler = new WifiServiceHandler(this);

	/**
	 * Registered in onCreate with two filters; the single unregisterReceiver call in onDestroy
	 * removes both registrations.
	 */
	private final BroadcastReceiver networkReceiver = new NetworkReceiver(this);

	public ResultListener callback = new MessageCallback(this);

	// Accessors used by the helper classes.
	public static PollingClient peekConnectionChecker(WifiService service) {
		return service.connectionChecker;
	}

	public static NotificationHelper peekNotificationHelper(WifiService service) {
		return service.getNotificationHelper();
	}

	public static WifiServiceImpl peekWifiManager(WifiService service) {
		return service.wifiManager;
	}

	public static Handler peekHandler(WifiService service) {
		return service.handler;
	}

	public static void setWhiteListPackages(WifiService service, List<String> packages) {
		service.whiteListPackages = packages;
	}

	/**
	 * Each call starts one more thread running CheckConnectionTask.
	 */
	public static void startWorkerThread(WifiService service) {
		service.startWorkerThread();
	}

	public static void checkConnection(WifiService service) {
		service.checkConnection();
	}

	public static void updateFloaterFromSettings(WifiService service) {
		service.updateFloater();
	}

	public static void refreshFloaterDelayed(WifiService service) {
		service.refreshFloater();
	}

	public static void callHandleConnected(WifiService service, Context context) {
		service.handleConnected(context);
	}

	public WifiService()
	{
	}

	@Override
	@Deprecated
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
	}

	@Override
	public void onCreate() {
	    CallerLog.debug(WifiService.class.getSimpleName(), "onCreate enter");
		// Created first because the callback registration, PcWifiServer.init, onStartCommand and
		// every floater update use it.
		this.wifiManager = new WifiServiceImpl(this);
		try {
			// A RemoteException is only logged, leaving the service running without the scan-state
			// callback.
			this.wifiManager.registerCallback((NBManagerCallback) stateListener);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		whiteListPackages = PackageUtils.getHomePackageNames(this);

	    // PACKAGE_ADDED broadcasts carry a package: data URI, so their filter needs that scheme;
	    // connectivity and screen broadcasts carry no data and so need a filter without one.
	    IntentFilter localIntentFilter1 = new IntentFilter();
	    localIntentFilter1.addAction("android.intent.action.PACKAGE_ADDED");
	    localIntentFilter1.addDataScheme("package");
	    registerReceiver(networkReceiver, localIntentFilter1);

	    IntentFilter localIntentFilter2 = new IntentFilter();
	    localIntentFilter2.addAction("android.net.conn.CONNECTIVITY_CHANGE");
	    localIntentFilter2.addAction("android.intent.action.SCREEN_OFF");
	    localIntentFilter2.addAction("android.intent.action.SCREEN_ON");
	    registerReceiver(networkReceiver, localIntentFilter2);

		this.notificationHelper = new NotificationHelper(this);

		connectionChecker = new PollingClient(DeviceIdUtil.getDeviceId(this) + "@" + SocketClient.host, 30, 5);

		this.handler.postDelayed(new RefreshTask(this), 10 * 1000);

		HotspotConfigManager.init(this, "100000");

		PcWifiServer.getInstance().init(this, this.wifiManager);
		PcWifiServer.getInstance().start();
	}
	
	/**
	 * Synchronized on the service, so concurrent callers poll one at a time. It returns early when
	 * already connected, and posts WifiStartTask 10 s later only when startPolling returns 1.
	 * Every exception is swallowed.
	 */
	private synchronized void checkConnection() {
		try {
			if (connectionChecker.isConnected()) {
				return;
			}
			int state = connectionChecker.startPolling(callback);
			if (state == 1) {
				this.handler.postDelayed(new WifiStartTask(this), 10 * 1000);
			}
		} catch (Exception e) {
		}
		
		try {
			Thread.sleep(1);
		} catch (Exception e) {
		}
	}
	
	private void startWorkerThread() {
		Thread thread = new Thread(new CheckConnectionTask(this));
		thread.start();
	}


	public void onDestroy()
	{
		this.handler.removeMessages(360);
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver was never
			// registered, as when onCreate failed earlier; that is ignored here.
			unregisterReceiver(networkReceiver);
		} catch (Exception e) {
		}

		// wifiManager is null only if onCreate never reached its creation; a RemoteException while
		// unregistering does not prevent release.
		if (wifiManager != null) {
			try {
				wifiManager.unregisterCallback(stateListener);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			wifiManager.release();
		}
		
		PcWifiServer.getInstance().stop();
	}
	
	@Override
    public int onStartCommand(Intent intent, int flags, int startId){
	    CallerLog.debug(WifiService.class.getSimpleName(), "onStartCommand enter");
		// Posted on every start command, so several quick starts queue several WifiInitTask runs,
		// each 5 s after its own start.
		this.handler.postDelayed(new WifiInitTask(this), 5 * 1000);
		
		try{
			if (intent != null) {
				try {
					// The launching app's name is stored under alive_from, URL-encoded as UTF-8;
					// for example, a name containing a space is saved with '+' in its place, and
					// if encoding throws the raw name is stored.
					AppInfo appInfo = PortalInitializer.parseAppInfo(intent);
					if (appInfo != null) {
						String appName = appInfo.appName;
						try {
							appName = URLEncoder.encode(appName, "UTF-8");
						} catch (Throwable e) {
							e.printStackTrace();
						}
						PreferenceUtils.putString(this, "alive_from", appName);
					}
				} catch (Throwable e) {
				}
				
				try {
					String from = intent.getStringExtra("from");
					if ("deamon".equals(from)) {
					    CallerLog.debug(WifiService.class.getSimpleName(), "onStartCommand restart from deamon");
						// On a daemon restart the service stops itself unless IconManager reports
						// the current access point as a major carrier, in which case WifiLauncher
						// runs; either way it returns START_NOT_STICKY and skips handleConnected.
						// If getCurrentAccessPoint throws, the catch below lets the start reach
						// the connectivity check instead.
						WifiNetwork connectedWifiNetwork = wifiManager.getCurrentAccessPoint();
						if (connectedWifiNetwork == null || (connectedWifiNetwork != null && !IconManager.isMajorCarrier(connectedWifiNetwork.getStateInfo()))) {
						    CallerLog.debug(WifiService.class.getSimpleName(), "onStartCommand current is not operator connect");
							stopSelf();
						} else if (connectedWifiNetwork != null && IconManager.isMajorCarrier(connectedWifiNetwork.getStateInfo())) {
							WifiLauncher.launch(this);
						}
						return Service.START_NOT_STICKY;
					} else {
						if ("upgrade".equals(from)) {
							// An upgrade start casts the apkinfo extra to DownloadApkInfo, starts
							// the download and then still falls through to the connectivity check.
							DownloadApkInfo apkInfo = (DownloadApkInfo) intent.getSerializableExtra("apkinfo");
							UpdateChecker checker = new UpdateChecker(this);
							checker.downloadUpdate(apkInfo);
						}
					}
				} catch (Throwable e) {
				}
			} else {
			    // A null intent arrives when the system recreates this START_STICKY service after
			    // killing it; the service then goes straight to the connectivity check.
			    CallerLog.warn(WifiService.class.getSimpleName(), "received null intent");
			}
		} catch (Exception e) {
		}

		// handleConnected runs only when NetworkUtil reports a connection; START_STICKY asks the
		// system to recreate the service if it is killed.
		if (NetworkUtil.isConnected(this)) {
			handleConnected(this);
		}
		
		return Service.START_STICKY;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return new WifiServiceController(this);
	}

	private void updateFloater() {
		// The floater is enabled only when the disable flag is false and show_floater_switch both
		// exists and is true; for example, a user who never set the switch has no preference, so
		// the floater is hidden and message 360 is removed.
		boolean checked = PreferenceUtils.getBoolean(this, "disable_notification_and_floater", false);
		boolean hasShowFloaterPreference = PreferenceUtils.hasPreference(this, "show_floater_switch");
        boolean showFloater = PreferenceUtils.getBoolean(this, "show_floater_switch", false);
		if (checked || !hasShowFloaterPreference || !showFloater) {
			hideFloater();
		} else {
			// With the setting on, the floater is shown or dismissed according to the foreground
			// task, and each call queues message 360 for 1000 ms later.
			if (isWhiteListForeground())
				showFloater();
			else
				dismissFloater();

			this.handler.sendEmptyMessageDelayed(360, 1000);
		}
	}

	/**
	 * Returns true only when the top activity of the most recent task belongs to a package in
	 * whiteListPackages. Newer Android releases restrict getRunningTasks to the caller's own
	 * tasks. Failing to get the service or the tasks yields false.
	 */
	private boolean isWhiteListForeground() {
		if (activityManager == null) {
            try {
                activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            } catch (Throwable t) {
                return false;
            }
		}
		List<ActivityManager.RunningTaskInfo> activities;
        try {
            activities = activityManager.getRunningTasks(1);
        } catch (Throwable t) {
            activities = null;
            activityManager = null;
        }
		
        boolean whiteListForeground = false;
        if (activities != null && activities.size() != 0) {
            ActivityManager.RunningTaskInfo taskInfo = activities.get(0);
            String forcePackageName = taskInfo.topActivity.getPackageName();
            if (whiteListPackages.contains(forcePackageName))
                whiteListForeground = true;
        }
        
        return whiteListForeground;
	}
	
	/**
	 * Removes any queued 360 message before sending a new one, so an older one never stays queued
	 * beside it, and the new one is handled without delay.
	 */
	private void refreshFloater() {
		this.handler.removeMessages(360);
		this.handler.sendEmptyMessage(360);
	}
	
    private void showFloater() {
        FloaterWindow floatWindow = FloaterWindow.getInstance(this);
        floatWindow.show();
        try {
            // The state code indexes WifiState.values(), so it must follow the enum's declaration
            // order; a code outside that range throws ArrayIndexOutOfBoundsException, which is not
            // caught here.
            int code = wifiManager.getState();
            updateFloaterState(WifiState.values()[code]);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void hideFloater() {
		this.handler.removeMessages(360);
		dismissFloater();
	}
    
    private void dismissFloater() {
        FloaterWindow floatWindow = FloaterWindow.getInstance(this);
        floatWindow.hide();
    }
	
    /**
     * Maps a WifiState to an icon, a widget type and a text, broadcasts the type, ssid and network
     * count to this app, then passes the icon and text to the floater. Types set below: 0 off, 1
     * idle, 2 connecting, 3 connected with no risk, 6 risk, 7 no internet, 4 login.
     */
    public void updateFloaterState(WifiState wifiState) {
        List<WifiNetwork> operatorNetworks;
        int size = 0;
        int iconres = 0;
        int widgetType = -1;
        String text = null;
        String ssid = "";

        WifiNetwork wifiNetwork;
        try {
            // If the lookup throws, ssid stays empty and the connecting and connected texts are
            // formatted with an empty name.
            wifiNetwork = wifiManager.getCurrentAccessPoint();
        } catch (RemoteException e) {
            wifiNetwork = null;
        }
        
        if (wifiNetwork != null) {
            ssid = wifiNetwork.getSsid();
        }
        switch (wifiState) {
            case DISABLED: {
                iconres = R.drawable.statusbar_wifi_off;
                widgetType = 0;
                text = getString(R.string.floater_text_wifi_off);
                break;
            }
            case IDLE: {
                iconres = R.drawable.statusbar_no_conn;
                widgetType = 1;
                try {
                    // The IDLE text depends on how many networks getOtherList(true) returns: 3
                    // gives a text with 3 in it, while 0 or a RemoteException leaves size 0 and
                    // uses find_free_wifi.
                    operatorNetworks = wifiManager.getOtherList(true);
                    size = operatorNetworks.size();
                } catch (RemoteException e) {
                }
                if (size > 0) {
                    text = "发现" + size + "个免费WiFi";
                } else {
                    text = getString(R.string.find_free_wifi);
                }
                break;
            }
            case CONNECTING:
            case CONNECTING_AUTH:
            case CONNECTING_IPADDR:
            case LOGINING:
            case CHECKING: {
                text = getString(R.string.floater_text_wifi_conn, ssid);
                iconres = R.drawable.floater_conn_safe;
                widgetType = 2;
                break;
            }
            case CONNECTED: {

                // Result 0 picks between the no-risk and risk display by hasNoRisk; any other
                // result uses state 1 for no internet and 2 for login. Any other state, like any
                // unlisted WifiState, leaves iconres 0.
                CheckResult result = wifiManager.getCurrentCheckResult();
                if (result.result == 0) {
                    if (result.hasNoRisk()) {
                        iconres = R.drawable.floater_conn_safe;
                        widgetType = 3;
                        // a safe connection shows just the ssid
                        text = ssid;
                    } else {
                        iconres = R.drawable.statusbar_conn_risk;
                        widgetType = 6;
                        text = getString(R.string.floater_text_wifi_conn_risk, ssid);;
                    }
                } else {
                    if (result.state == 1) {
                        iconres = R.drawable.statusbar_conn_no_internet;
                        widgetType = 7;
                        text = getString(R.string.floater_text_wifi_conn_no_internet, ssid);
                    } else if (result.state == 2) {
                        iconres = R.drawable.statusbar_conn_login;
                        widgetType = 4;
                        text = getString(R.string.floater_text_wifi_login, ssid);
                    }
                }
                break;
            }
            default: {
            }
        }

        // Returns before broadcasting when no icon was chosen or the text is empty; for example, a
        // no-risk connection whose access point lookup failed has an empty ssid as its text and
        // stops here.
        if (iconres == 0 || TextUtils.isEmpty(text)) {
            return;
        }
        sendBroadcast(new Intent("com.qihoo.freewifi.action.freewifiwiget_update").setPackage(getPackageName())
                .putExtra("wifi_widget_type", widgetType).putExtra("wifi_widget_name", ssid).putExtra("wifi_widget_count", size));

        // When settings turn the floater off, the icon and text are only stored on the window;
        // otherwise the shown window is redrawn with them.
        boolean checked = PreferenceUtils.getBoolean(this, "disable_notification_and_floater", false);
		boolean hasShowFloaterPreference = PreferenceUtils.hasPreference(this, "show_floater_switch");
        boolean showFloater = PreferenceUtils.getBoolean(this, "show_floater_switch", false);
        if (this == null || checked || !hasShowFloaterPreference || !showFloater) {
            FloaterWindow.getInstance(this).setIconAndText(iconres, text);
        } else {
            FloaterWindow.getInstance(this).updateFloatWindow(iconres, text);
        }
    }
    
    /**
     * Runs for each connected start and through callHandleConnected. The Wi-Fi-only part uploads
     * statistics and stored failures when user_agreement is true (the default). It refreshes
     * images and checks for updates only when the formatted date differs from the saved one.
     */
    private void handleConnected(final Context context) {
        CallerLog.error(WifiService.class.getSimpleName(), "onConnected enter");
        UrlBuilder.initialize();
        TimecardUtils.synUsedTime();
        NoticeTracker.startIfDue();
        
        if (NetworkUtil.isWifiConnected(context)) {
            if (PreferenceUtils.getBoolean(context, "user_agreement", true)) {
                StatisticsReporter connReporter = null;
                try {
                    // Reporter failures, including OutOfMemoryError, are swallowed so that the
                    // uploads below still run.
                    connReporter = new StatisticsReporter(this);
                    connReporter.report();
                } catch (OutOfMemoryError e) {
                } catch (Throwable t) {
                }
                InfoUploader.getInstance().uploadStoredFailInfo(this);
                
                CallerLog.errorToLogcat("WifiService", "onConnected call StatisticsUtil ");
                UploadManager.getInstance(this).upload();
            }
            
            String savedLastUpdateDate = PreferenceUtils.getString(context, "last_update_date", "");
            long currentTimeMillis = System.currentTimeMillis();
            Date date = new Date(currentTimeMillis);
            String lastUpdateDate = DateFormats.dateCompactFormat.format(date);
            CallerLog.error(WifiService.class.getSimpleName(), "onConnected check date");
            // The date is saved before the refresh and update check, so if either throws it is not
            // retried until the formatted date changes; for example, a second Wi-Fi connection
            // with the same date string skips this block.
            if (!lastUpdateDate.equals(savedLastUpdateDate)) {
                PreferenceUtils.putString(context, "last_update_date", lastUpdateDate);
                try {
                    CloudImageLoader.refreshAsync(context);
                    CallerLog.error(WifiService.class.getSimpleName(), "检查新版本");
                    UpdateChecker checker = new UpdateChecker(this);
                    checker.checkUpdate(true);
                } catch (Throwable t) {
                }
            }
        }
    }
    
    public NotificationHelper getNotificationHelper()
    {
        if (this.notificationHelper == null) {
            this.notificationHelper = new NotificationHelper(this);
        }
        return this.notificationHelper;
    }

    public NotificationManager getNotificationManager()
    {
        return getNotificationHelper().getNotificationManager();
    }
    
    public WifiServiceImpl getWifiManager()
    {
        return this.wifiManager;
    }
}
