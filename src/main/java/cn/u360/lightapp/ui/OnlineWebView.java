/*
 * Embeds a configured WebView page with a loading and error overlay and a bottom bar, and turns
 * page requests into app download, pause, install and launch actions. init wires the web view, its
 * clients, a JavaScript interface named webview and a bridge, starts a worker thread and registers
 * download-status and package receivers; destroy undoes the receivers and the web view. Download
 * actions start DownloadService with an operation code and record each package's status in
 * statusJson, which is pushed to the page through jsBridge. Helper classes reach private state and
 * methods through the static accessors at the end.
 */
package cn.u360.lightapp.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.u360.lightapp.activity.layout.ProgressFrameLayout;
import cn.u360.lightapp.activity.layout.WebViewLayout;
import cn.u360.lightapp.download.DownloadService;
import com.qihoo.freewifi.webview.WebViewEx;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DownloadInfo2;
import unnamed.DownloadStatusReceiver;
import unnamed.OnlineJsBridge;
import unnamed.JsInterface;
import unnamed.LoadCallbackImpl;
import unnamed.LoadUrlRunnable;
import unnamed.OnlineWebViewHandler;
import unnamed.OnlinePackageReceiver;
import unnamed.PageClient;
import unnamed.ReloadClickListener;
import unnamed.ResultDispatcher2;
import unnamed.SoftDbManager;
import unnamed.SystemUtils;
import unnamed.WebCallback;
import unnamed.OnlineChromeClient;
import unnamed.WebViewContinueTask;
import unnamed.WebViewDialogClickListener;
import unnamed.WebViewDownloadDialogClickListener;
import unnamed.WebViewLoadTask;
import unnamed.WebViewPageClient;
import unnamed.WorkerThread;

public class OnlineWebView extends RelativeLayout {
	/**
	 * Action of the broadcast the download receiver listens for; the sender must use exactly this
	 * string.
	 */
	private static final String DOWNLOAD_STATUS_CHANAGED = "cn.u360.lightapp.DOWNLOAD_STATUS_CHANAGED";
	
	/**
	 * Set by loadAppUrl or a helper; the next loadPage uses it to choose an opaque overlay and
	 * then clears it.
	 */
	private boolean loadRequested = false;
	/**
	 * Together with statusJson, holds back a full status push until the map exists; see
	 * requestStatusSend.
	 */
	private boolean statusPending = false;
	/**
	 * Maps package name to status text and is filled by setStatusJsonValue; it starts null and is
	 * supplied through setStatusJson.
	 */
	private JSONObject statusJson = null;

	protected OnlineLoadingView loadingView = null;

	private WebCallback callback;
	private Button actionButton;
	private View progressPanel;
    private Context context;
	private String url;
    private DownloadInfo2 downloadInfo;
    private BroadcastReceiver downloadReceiver = null;
    private BroadcastReceiver packageReceiver = null;

    public WebViewLayout webLayout;
    private WebViewEx webView;
    public OnlineJsBridge jsBridge;
    private ProgressFrameLayout progressLayout;
	private View reloadView;


	public OnlineWebView(Context context) {
		this(context, null);
	}

	public OnlineWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


    public OnlineWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            init(context);
        }
    }

    /**
     * These fields are initialised after the super constructor and before the constructor body
     * calls init, so init can hand them to the web view; each one receives this view.
     */
    private Handler handler = new OnlineWebViewHandler(this);
	private WebChromeClient webChromeClient = new OnlineChromeClient(this);
	private PageClient webViewClient = new WebViewPageClient(this);
	private Thread workerThread = new WorkerThread(this);

	/**
	 * Runs once per view from the constructor, and it must not run twice, because starting the
	 * same Thread again throws IllegalThreadStateException.
	 */
	@SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
		this.context = context;
		SoftDbManager.getInstance().init(this.context);
        webLayout = new WebViewLayout(this.context);
        addView(webLayout);
		webView = (WebViewEx)webLayout.findViewById(R.id.webView);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // Page scripts reach JsInterface under the global name webview, and it is given handler to
        // pass work back to this view.
        webView.addJavascriptInterface(new JsInterface(webView.getContext(), handler), "webview");
        jsBridge = new OnlineJsBridge(webView);

		WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setAppCacheEnabled(true);
        // App cache is capped at 8 * 1024 * 1024 = 8,388,608 bytes in a private app directory;
        // LOAD_DEFAULT lets the web view use cached copies while they are valid.
        settings.setAppCacheMaxSize(8 * 1024 * 1024); // 8MB
        settings.setAppCachePath(this.context.getDir("webAppCache", Context.MODE_PRIVATE).getPath());
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(this.context.getDir("webDatabases", Context.MODE_PRIVATE).getPath());
   

		loadingView = (OnlineLoadingView)webLayout.findViewById(R.id.page_loading);
		loadingView.setLoadCallback(new LoadCallbackImpl(this));
		
		progressLayout = (ProgressFrameLayout)webLayout.findViewById(R.id.progress_layout);
		progressPanel = webLayout.findViewById(R.id.progress_panel);
		reloadView = webLayout.findViewById(R.id.reload_button);
		actionButton = (Button)webLayout.findViewById(R.id.action_button);

		reloadView.setOnClickListener(new ReloadClickListener(this));

		workerThread.start();
		
        registerReceivers();

	}

    /**
     * Each receiver object is created once and registered on the context passed to init. It stays
     * registered until destroy calls unregisterReceivers, so destroy must run before that context
     * goes away.
     */
    private void registerReceivers() {
    	// 下载监听
        if (downloadReceiver == null) {
        	downloadReceiver = new DownloadStatusReceiver(this);
		}
        
        IntentFilter filter = new IntentFilter();
        filter.addAction(DOWNLOAD_STATUS_CHANAGED);
        context.registerReceiver(downloadReceiver, filter);
        
        // 安装、卸载监听
        if (packageReceiver == null) {
        	packageReceiver = new OnlinePackageReceiver(this);
		}
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // ACTION_PACKAGE_ADDED and ACTION_PACKAGE_REMOVED carry a package: data URI, so without
        // this scheme the filter would match neither of them.
        packageFilter.addDataScheme("package");
        context.registerReceiver(packageReceiver, packageFilter);
	}

	/**
	 * Each receiver is nulled after it is unregistered, so a second call does not unregister it
	 * again, which would throw IllegalArgumentException.
	 */
	private void unregisterReceivers() {
        if(context != null && downloadReceiver != null) {
        	context.unregisterReceiver(downloadReceiver);
        	downloadReceiver = null;
        }
        if(context != null && packageReceiver != null) {
        	context.unregisterReceiver(packageReceiver);
        	packageReceiver = null;
        }
    }

	/**
	 * The web view is detached from its parent before WebView.destroy and then nulled, so any
	 * later loadPage call only hides the overlay; the status map is dropped as well.
	 */
	public void destroy() {
        unregisterReceivers();
        if (webView != null) {
            ViewGroup parent = (ViewGroup)webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        statusJson = null;
		if (webLayout != null) {
			webLayout.hideLoading();
		}
    }

	public void setCallback(WebCallback callback) {
		this.callback = callback;
	}
	/**
	 * An installed package is launched, and a valid APK already on disk goes to
	 * SystemUtils.startAppThread. Only otherwise does a download start, with operation 11.
	 * Non-string input is ignored.
	 */
	private void handleDownloadClick(Object o) {
        if (o != null && o instanceof String) {
            DownloadInfo2 appInfo = DownloadInfo2.fromJson((String)o);
            
            if (SystemUtils.isPackageInstalled(context, appInfo.getPackageName())) {
                SystemUtils.launchApp(context, appInfo.getPackageName());
			} else {
				if (DownloadService.isApkValid(context, appInfo)) {
					SystemUtils.startAppThread(context, appInfo.getApkPath());
				} else {
                    startDownloadService(appInfo, 11);
				}
			}
        }
    }
    /**
     * Reuses the info from the last download result; after loadPage clears it,
     * startDownloadService receives null and does nothing.
     */
    public void retryDownload() {
        startDownloadService(downloadInfo, 15);
    }
	
	/**
	 * Stores the URL even when offline, so a later loadAppUrl can reload it; offline, checkNetwork
	 * posts a message and the error panel is shown.
	 */
	public void setUrl(String url) {
        this.url = url;
        if (checkNetwork()) {
        	loadPage(this.url);
        }else{
        	 showError();
        }
	}
	
	/**
	 * Example: package com.foo.bar with version 7 gives sdcard/u360/apk/com-foo-bar-7.tmp; an
	 * empty or null name gives null.
	 */
	public String buildTempPath(String packageName, long versionCode) {
		String path = null;
		if (!TextUtils.isEmpty(packageName)) {
            path = "sdcard/u360/apk/" + packageName.replace('.', '-') + "-" + versionCode + ".tmp";
		}
		return path;
	}
	
	protected void showLoading(boolean isOpaque) {
		if (loadingView != null) {
			loadingView.showLoading(isOpaque);
		}
	}
	public boolean isLoading(){
		return  loadingView != null ? loadingView.isLoading(): false;
	}
	public void hideLoading() {
		if (loadingView != null) {
			loadingView.hideView();
		}
	}
	public void showError(){
		if(loadingView!=null){
			loadingView.showError();
		}
	}

    private void setDownloadState(DownloadInfo2 appInfo, int state) {
        appInfo.setState(state);
        int progress = getFileProgress(appInfo);
        appInfo.setProgress(progress);
        appInfo.setProgress(0);
    }
	
    /**
     * Checks run in order: an installed package of exactly this version is launched, missing
     * external storage posts a message, and invalid info shows a toast. Only then is operation 11
     * sent and the package marked CREATED. The page URL is stored with ? appended.
     */
    private void startNewDownload(Object o) {
        if (o != null && o instanceof String) {
            DownloadInfo2 appInfo = DownloadInfo2.fromJson((String) o);
            appInfo.setPageUrl(url + "?");
            if (SystemUtils.isPackageVersionEqual(context, appInfo.getPackageName(), appInfo.getVersionCode())) {
                SystemUtils.launchApp(context, appInfo.getPackageName());
                return;
            }
            if (!SystemUtils.isExternalStorageMounted()) {
                SystemUtils.postToMainThread(context, "存储卡不可用");
                return;
            }
            if (appInfo.isInvalid()) {
                Toast.makeText(context, "应用信息有误，无法下载！", Toast.LENGTH_SHORT).show();
                return;
            }
            startDownloadService(appInfo, 11);
            setStatusJsonValue(appInfo.getPackageName(), "CREATED");
        }
    }

    /**
     * Unlike startNewDownload, this checks neither installed versions nor validity; the info gets
     * state 5, operation 12 is sent, and the page sees DOWNLOADING.
     */
    private void startDownload(Object o) {
        if (o != null && o instanceof String) {
            DownloadInfo2 appInfo = DownloadInfo2.fromJson((String) o);
            if (!SystemUtils.isExternalStorageMounted()) {
                SystemUtils.postToMainThread(context, "存储卡不可用");
                return;
            }
            setDownloadState(appInfo, 5);
            startDownloadService(appInfo, 12);
            setStatusJsonValue(appInfo.getPackageName(), "DOWNLOADING");
        }
    }

    /**
     * There is no storage check here: the info gets state 4, operation 13 is sent, and the page
     * sees PAUSE.
     */
    private void pauseDownload(Object o) {
        if (o != null && o instanceof String) {
            DownloadInfo2 appInfo = DownloadInfo2.fromJson((String) o);
            setDownloadState(appInfo, 4);
            startDownloadService(appInfo, 13);
            setStatusJsonValue(appInfo.getPackageName(), "PAUSE");
        }
    }

    /**
     * Takes a JSON array of app records and restarts each one whose package is not installed at
     * that version or newer and whose APK file is missing. The try wraps the whole loop, so one
     * exception ends it and is ignored, while entries before it stay started.
     */
    private void restoreDownloads(Object o) {
        if (!checkNetwork()) return;
        if (o != null && o instanceof String) {
            if (!SystemUtils.isExternalStorageMounted()) {
                SystemUtils.postToMainThread(context, "存储卡不可用");
                return;
            }
            try {
                JSONArray list = new JSONArray((String)o);
                for (int i = 0; i < list.length(); i++) {
                    DownloadInfo2 appInfo = DownloadInfo2.fromJson(list.getJSONObject(i));
                    if (!SystemUtils.isPackageVersionAtLeast(context, appInfo.getPackageName(), appInfo.getVersionCode())) {
                        if (!new File(appInfo.getApkPath()).exists()) {
                            startDownloadService(appInfo, 11);
                            setStatusJsonValue(appInfo.getPackageName(), "CREATED");
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
	}

    /**
     * On Wi-Fi this goes straight to startDownload; on any other connection a dialog asks first
     * and the positive button's listener receives o, while cancel does nothing.
     */
    private void confirmStartDownload(Object o) {
        if (!checkNetwork()) return;
        if (SystemUtils.isWifiConnected(context)) {
            startDownload(o);
        } else {
            new AlertDialog.Builder(context).setTitle("提示").setMessage("您目前处于2G/3G/4G网络，是否继续下载")
            .setPositiveButton("继续", new WebViewDownloadDialogClickListener(this, o))
            .setNegativeButton("取消", null)
            .show();
        }
    }
    /**
     * Same flow as confirmStartDownload, except that the direct path is startNewDownload and the
     * dialog uses a different listener.
     */
    private void confirmDownload(Object o) {
        if (!checkNetwork()) return;
        if (!SystemUtils.isWifiConnected(context)) {
            new AlertDialog.Builder(context).setTitle("提示").setMessage("您目前处于2G/3G/4G网络，是否继续下载")
            .setPositiveButton("继续", new WebViewDialogClickListener(this, o))
            .setNegativeButton("取消", null)
            .show();
        } else {
            startNewDownload(o);
        }
    }

    /**
     * Only a nonzero result with a JSON string shows the bottom bar. The parsed info keeps the
     * current URL as referer, its download URL goes to callback, which setCallback must have set,
     * and the action button is refreshed. Every other case hides the bar.
     */
    private void handleDownloadResult(int result, Object o) {
        if (result != 0 && o != null && o instanceof String) {
            downloadInfo = DownloadInfo2.fromJson((String)o);
            downloadInfo.setReferer(url);
            if (downloadInfo != null) {
				webLayout.showBottomBar();
                callback.onDownloadUrl(downloadInfo.getDownloadUrl());
                updateActionButton(downloadInfo);
            } else {
				webLayout.hideBottomBar();
			} 
        } else{
        	webLayout.hideBottomBar();
        }
    }

    /**
     * Picks the bottom-bar control in order: an exact installed version, then a valid APK on disk,
     * then the stored record for the package, with no record giving the plain download label.
     * Records in states 1, 4 and 5 swap the button for the progress panel and post a
     * state-specific task on progressLayout with zero delay, so it runs on the UI thread after the
     * current work. Any other state leaves the button as it was.
     */
    private void updateActionButton(DownloadInfo2 info) {
        if (SystemUtils.isPackageVersionEqual(context, info.getPackageName(), info.getVersionCode())) {
        	showActionButton("打开");
		} else if (DownloadService.isApkValid(context, info)) {
			showActionButton("安装");
		} else {
			DownloadInfo2 appInfo = SoftDbManager.getInstance().findByPackageName(info.getPackageName());
			if (appInfo == null) {
				showActionButton("下载");
				return;
			}
			switch (appInfo.getState()) {
			case 1:
				// A stored progress of 0 is replaced by the temporary file's progress, so a record
				// saved without progress still shows how far the file got.
				if (appInfo.getProgress() == 0) {
					appInfo.setProgress(getFileProgress(appInfo));
				}
				showProgressView();
				progressLayout.postDelayed(new WebViewLoadTask(this, appInfo), 0);
                actionButton.setText("等待");
				break;
			case 4:
				if (appInfo.getProgress() == 0) {
					appInfo.setProgress(getFileProgress(appInfo));
				}
				showProgressView();
				progressLayout.postDelayed(new ResultDispatcher2(this, appInfo), 0);
                actionButton.setText("暂停");
				break;
			case 5:
				if (appInfo.getProgress() == 0) {
					appInfo.setProgress(getFileProgress(appInfo));
				}
				showProgressView();
				progressLayout.postDelayed(new WebViewContinueTask(this, appInfo), 0);
                actionButton.setText("继续");
				break;
			}
		}
    }

    /**
     * Updates the full map and sends a one-entry object such as {"com.foo.bar":"PAUSE"} to the
     * page. Any exception, including one from a statusJson that is still null, is caught and
     * ignored, and then the page gets no update.
     */
    private void setStatusJsonValue(String pkg, String status) {
        try {
            statusJson.put(pkg, status);
            JSONObject js = new JSONObject();
            js.put(pkg, status);
            jsBridge.clientAppStatusChange(js.toString());
        } catch (Exception e) {
        }
    }

    /**
     * The flag is cleared only after a send, so a request made before statusJson is set stays
     * pending until flushPendingStatus runs with a map present.
     */
    private void sendPendingStatus() {
        if (statusPending && statusJson != null) {
            jsBridge.clientAppStatusChange(statusJson.toString());
            statusPending = false;
        }
    }

    /**
     * Integer percent of the temporary file's length against the expected size, clamped to 0
     * through 100. Example: 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25,
     * while a 12,000,000-byte file gives 120 and is capped at 100. A size of 0 or a missing file
     * gives 0.
     */
    private int getFileProgress(DownloadInfo2 appInfo) {
        int percent = 0;
        File tmpFile = new File(appInfo.getFilePath());
        if (appInfo.getFileSize() != 0 && tmpFile.exists()) {
            percent = (int) (tmpFile.length() * 100 / appInfo.getFileSize());
            if (percent <= 0) {
                percent = 0;
            } else if (percent > 100) {
                percent = 100;
            }
        } 
        return percent;
    }

    /**
     * Same rule as the record version, applied to a bare path and size.
     */
    private int getFileProgress(String path, long size) {
        int percent = 0;
        if (size != 0) {
            File tmpFile = new File(path);
            if (tmpFile.exists()) {
                percent = (int) (tmpFile.length() * 100 / size);
                if (percent <= 0) {
                    percent = 0;
                } else if (percent > 100) {
                    percent = 100;
                }
            } 
        }
        return percent;
    }

    /**
     * Each action reaches DownloadService as one intent carrying the record under appInfo and the
     * operation code under op; null info sends nothing.
     */
    private void startDownloadService(DownloadInfo2 downloadInfo, int type) {
        if (downloadInfo != null) {
            Intent serviceIntent = new  Intent(context, DownloadService.class);
            serviceIntent.putExtra("appInfo", downloadInfo);
            serviceIntent.putExtra("op", type);
            context.startService(serviceIntent);
        }
    }

    /**
     * Marks a full status push as wanted and tries it at once.
     */
    private void requestStatusSend() {
        statusPending = true;
        sendPendingStatus();
    }

	/**
	 * The overlay is opaque only when loadRequested was set, and the flag is then cleared so the
	 * next plain load is transparent. downloadInfo is cleared before the URL is loaded through a
	 * runnable posted to the web view.
	 */
	private void loadPage(String url) {
		if (webView == null || TextUtils.isEmpty(url)) {
			hideLoading();
			return;
		}
		showLoading(loadRequested);
		loadRequested = false;
		downloadInfo = null;
		webView.post(new LoadUrlRunnable(this, url));
	}


	/**
	 * Marks the load so its overlay is opaque, then reloads through setUrl only if the URL
	 * contains the fixed marker string; any other URL shows the error panel.
	 */
	private void loadAppUrl() {
    	loadRequested = true;
		if(url.contains("apps.example")){
    		setUrl(url);
    	 }else{
    		 showError();
    	 }
	}

	private void showActionButton(String text) {
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(text);
    }

    private void showProgressView() {
    	actionButton.setVisibility(View.GONE);
    	progressPanel.setVisibility(View.VISIBLE);
    }
    
    /**
     * Being offline also posts a message, so each failed check shows the user one.
     */
    private boolean checkNetwork() {
		boolean result = false;
        if (SystemUtils.isNetworkConnected(context)) {
            result = true;
        } else {
            SystemUtils.postToMainThread(context, "当前网络连接不可用");
        }
        return result;
	}

    // Accessors used by the helper classes (handlers, clients, receivers, listeners) of this view.

    public static int computeFileProgress(OnlineWebView view, DownloadInfo2 info) {
        return view.getFileProgress(info);
    }

    public static int computeFileProgress(OnlineWebView view, String path, long size) {
        return view.getFileProgress(path, size);
    }

    public static WebCallback getCallback(OnlineWebView view) {
        return view.callback;
    }

    public static void onDownloadResult(OnlineWebView view, int result, Object o) {
        view.handleDownloadResult(result, o);
    }

    public static void sendToDownloadService(OnlineWebView view, DownloadInfo2 info, int type) {
        view.startDownloadService(info, type);
    }

    public static void onConfirmDownload(OnlineWebView view, Object o) {
        view.confirmDownload(o);
    }

    public static void putAppStatus(OnlineWebView view, String pkg, String status) {
        view.setStatusJsonValue(pkg, status);
    }

    /**
     * The map given here is the one every later status update writes into and the one a pending
     * push sends.
     */
    public static void setStatusJson(OnlineWebView view, JSONObject statusJson) {
        view.statusJson = statusJson;
    }

    public static void setLoadRequested(OnlineWebView view, boolean loadRequested) {
        view.loadRequested = loadRequested;
    }

    public static WebViewEx getWebView(OnlineWebView view) {
        return view.webView;
    }

    public static void refreshActionButton(OnlineWebView view, DownloadInfo2 info) {
        view.updateActionButton(info);
    }

    public static void onPauseDownload(OnlineWebView view, Object o) {
        view.pauseDownload(o);
    }

    public static void setStatusPending(OnlineWebView view, boolean statusPending) {
        view.statusPending = statusPending;
    }

    public static void flushPendingStatus(OnlineWebView view) {
        view.sendPendingStatus();
    }

    public static void onConfirmStartDownload(OnlineWebView view, Object o) {
        view.confirmStartDownload(o);
    }

    public static void onStatusRequested(OnlineWebView view) {
        view.requestStatusSend();
    }

    public static void onRestoreDownloads(OnlineWebView view, Object o) {
        view.restoreDownloads(o);
    }

    public static void onDownloadClick(OnlineWebView view, Object o) {
        view.handleDownloadClick(o);
    }

    public static boolean isLoadRequested(OnlineWebView view) {
        return view.loadRequested;
    }

    public static Context contextOf(OnlineWebView view) {
        return view.context;
    }

    public static void onStartNewDownload(OnlineWebView view, Object o) {
        view.startNewDownload(o);
    }

    public static JSONObject getStatusJson(OnlineWebView view) {
        return view.statusJson;
    }

    public static void onStartDownload(OnlineWebView view, Object o) {
        view.startDownload(o);
    }

    public static void onLoadAppUrl(OnlineWebView view) {
        view.loadAppUrl();
    }

    public static Button getActionButton(OnlineWebView view) {
        return view.actionButton;
    }

    /**
     * Like checkNetwork, this also posts the offline message when there is no connection.
     */
    public static boolean isNetworkAvailable(OnlineWebView view) {
        return view.checkNetwork();
    }

    public static DownloadInfo2 getDownloadInfo(OnlineWebView view) {
        return view.downloadInfo;
    }

    public static void onShowProgressView(OnlineWebView view) {
        view.showProgressView();
    }

    public static ProgressFrameLayout getProgressLayout(OnlineWebView view) {
        return view.progressLayout;
    }
}
