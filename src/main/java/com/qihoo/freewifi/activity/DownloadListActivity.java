/*
 * Shows the download list by merging the download manager's unfinished tasks with the finished
 * .apk files found in ApkFileStorage. While the activity is resumed it is the manager's download
 * listener, and each callback calls refreshList, which fills the list through queryItems.
 * queryItems reloads from loadDownloads only when asked to or when nothing is cached yet, then
 * sorts the list and copies live progress from the manager onto each item. The static helpers
 * search stored files by package name, which they read out of APK archives with PackageManager.
 * The static accessors let outside code reach the activity's private state.
 */
package com.qihoo.freewifi.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.wifistore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ApkFileStorage;
import unnamed.AppDownloadManager;
import unnamed.DownloadItem;
import unnamed.DownloadItemClickListener;
import unnamed.DownloadListAdapter;
import unnamed.DownloadListener;
import unnamed.DownloadTask2;
import unnamed.DownloadTimeComparator;
import unnamed.FileOpenUtil;
import unnamed.HeaderBackClickListener;
import unnamed.SizeFormatter;
import unnamed.TaskInfo;

public class DownloadListActivity extends BaseActivity implements DownloadListener {

	private static Object LOCK = new Object();
	private AppDownloadManager manager;
	ListView listView;
	private DownloadListAdapter adapter;
	/**
	 * Last loaded list; null means nothing is loaded yet. queryItems returns this same object, so
	 * after a refresh downloadItems refers to it too.
	 */
	private ArrayList<DownloadItem> cachedDownloads;
	private ArrayList<DownloadItem> downloadItems = new ArrayList<DownloadItem>();

	public static ArrayList<DownloadItem> getDownloadItems(DownloadListActivity activity) {
		return activity.downloadItems;
	}

	public static DownloadListAdapter getAdapter(DownloadListActivity activity) {
		return activity.adapter;
	}

	public static AppDownloadManager getManager(DownloadListActivity activity) {
		return activity.manager;
	}

	@Override
	public void onDownloadStarted(TaskInfo taskInfo) {
		// Passing false keeps the cached list and only refreshes each item's progress from the
		// manager.
		refreshList(false);
	}

	@Override
	public void onDownloadProgress(TaskInfo taskInfo) {
		refreshList(false);
	}

	@Override
	public void onDownloadFinished(TaskInfo taskInfo) {
		refreshList(false);
		DownloadItem itemInfo = new DownloadItem();
		itemInfo.taskId = taskInfo.getKey();
		itemInfo.fileName = SizeFormatter.getFileName(taskInfo.getPath());
		itemInfo.totalBytes = taskInfo.size;
		itemInfo.filePath = taskInfo.getPath();
		itemInfo.progress = 100;
		itemInfo.createTime = 0;
		itemInfo.extra = taskInfo.extra;
		itemInfo.url = taskInfo.url;
	}

	@Override
	public void onDownloadError(TaskInfo taskInfo) {
		// Unlike the other callbacks, this one rescans storage and the manager's unfinished tasks
		// instead of reusing the cache.
		refreshList(true);
	}

	@Override
	public void onPackageChanged(String packageName) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_downloadlist);
		manager = AppDownloadManager.getInstance();
		TextView title = (TextView) findViewById(R.id.headerTitle);
		findViewById(R.id.headerLeft).setOnClickListener(
				backClickListener);
		title.setText("下载列表");
		listView = (ListView) findViewById(R.id.list);
		adapter = new DownloadListAdapter(this,this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DownloadItemClickListener(this));
	}

	View.OnClickListener backClickListener = new HeaderBackClickListener(this);
	@Override
	public void onResume() {
		super.onResume();
		// Reloads fully every time the activity comes to the front, then subscribes, so callbacks
		// only refresh a list that already exists.
		refreshList(true);
		if (manager != null) {
			manager.setDownloadListener(this);
		}
	}

	@Override
	public void onPause() {
		// Unsubscribing here stops progress callbacks from refreshing the list while the activity
		// is not visible.
		if (manager != null) {
			manager.clearDownloadListener();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void refreshList(boolean fromDisk) {
		downloadItems = queryItems(fromDisk);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Opens the first stored file that belongs to packageName and stops there. Files ending in .lm
	 * are skipped. A non-APK file matches only when its whole name equals packageName, for example
	 * a file named "com.foo" for "com.foo". An APK is compared by the package declared in its
	 * archive, and an unreadable archive yields "", which never equals the non-empty name. Nothing
	 * happens when nothing matches.
	 */
	public static void installByPackageName(Context context, String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			List<File> files = ApkFileStorage.getInstance().listFiles();
			for (int i = 0; i < files.size(); ++i) {
				File f = files.get(i);
				String fileName = f.getName();
				if (fileName.endsWith(".lm")) {
					continue;
				}
				// files other than APKs are matched by their file name
				String curPkgName = fileName;
				if (fileName.endsWith(".apk")) {
					curPkgName = "";
					PackageManager pm = context.getPackageManager();
					PackageInfo info = pm.getPackageArchiveInfo(
							f.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
					if (info != null) {
						ApplicationInfo appInfo = info.applicationInfo;
						if (appInfo != null) {
							curPkgName = appInfo.packageName;
							if (curPkgName == null) {
								curPkgName = "";
							}
						}
					}
				}
				if (packageName.equals(curPkgName)) {
					FileOpenUtil.openDownloadedFile(context,
							f.getAbsolutePath(), curPkgName);
					break;
				}
			}
		}
	}

	/**
	 * Builds the list of unfinished tasks first, followed by one entry for every .apk file in
	 * storage. Any exception gives null instead of a partial list, and queryItems treats null as a
	 * failed load.
	 */
	public static ArrayList<DownloadItem> loadDownloads(Context context) {
		ArrayList<DownloadItem> itemList = null;
		try {
			AppDownloadManager downloadManager = AppDownloadManager.getInstance();


			itemList = new ArrayList<DownloadItem>();

			ArrayList<DownloadTask2> ongoingDownloadList = null;
			List<DownloadTask2> tasksQuery = null;
			try {
				tasksQuery = downloadManager.getUnfinishedDownloads();
				ongoingDownloadList = new ArrayList<DownloadTask2>(tasksQuery);
			} catch (Exception e1) {
				e1.printStackTrace();
				// Failing to query the manager returns null at once, so the storage scan below is
				// skipped.
				return null;
			}
			if (ongoingDownloadList != null) {
				for (int i = 0; i < ongoingDownloadList.size(); ++i) {
					DownloadTask2 ongoingTask = ongoingDownloadList.get(i);
					TaskInfo taskInfo = ongoingTask.getTaskInfo();
					DownloadItem itemInfo = new DownloadItem();
					itemInfo.taskId = taskInfo.getKey();
					itemInfo.fileName = SizeFormatter.getFileName(taskInfo
							.getPath());
					itemInfo.totalBytes = taskInfo.size;
					itemInfo.filePath = taskInfo.getPath();
					itemInfo.progress = ongoingTask.getProgress();
					itemInfo.createTime = ongoingTask.startTime;
					itemInfo.extra = taskInfo.extra;
					itemInfo.url = taskInfo.url;
					itemList.add(itemInfo);
				}
			}

			List<File> files = ApkFileStorage.getInstance().listFiles();
			for (int i = 0; i < files.size(); ++i) {
				File f = files.get(i);
				DownloadItem itemInfo = new DownloadItem();
				String fileName = f.getName();
				if (!fileName.endsWith(".apk")) {
					continue;
				}
				// File entries are complete by definition, so progress is fixed at 100 and the
				// file's last-modified time stands in for the start time.
				itemInfo.fileName = fileName;
				itemInfo.totalBytes = f.length();
				itemInfo.filePath = f.getAbsolutePath();
				itemInfo.progress = 100;
				itemInfo.createTime = f.lastModified();
				itemInfo.url = "";
				PackageManager pm = context.getPackageManager();
				PackageInfo info = pm.getPackageArchiveInfo(f.getAbsolutePath(),
						PackageManager.GET_ACTIVITIES);
				if (info != null) {
					ApplicationInfo appInfo = info.applicationInfo;
					if (appInfo != null) {
						String packageName = appInfo.packageName;
						if (packageName == null) {
							packageName = "";
						}
						// For file entries the url field carries the package name read from the
						// archive, or "" when it cannot be read.
						itemInfo.url = packageName;
					}
				}
				// The id is a hash of the absolute path, and queryItems uses it to look up a live
				// task for this file.
				itemInfo.taskId = TaskInfo.computeHash(itemInfo.filePath);
				itemList.add(itemInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			itemList = null;
		}
		return itemList;
	}

	/**
	 * Returns the first APK whose declared package equals packageName, or null when there is none
	 * or the inputs are empty. An APK whose package cannot be read also counts as a match. The id
	 * here is hashed from the package name, or from the file name when the package is empty, not
	 * from the path as in loadDownloads.
	 */
	public static DownloadItem findDownloadByPackageName(Context context,
												  String packageName) {
		DownloadItem downloadItem = null;
		if (TextUtils.isEmpty(packageName) || context == null) {
			return null;
		}
		List<File> files = ApkFileStorage.getInstance().listFiles();
		for (int i = 0; i < files.size(); ++i) {
			File f = files.get(i);
			String fileName = f.getName();
			if (fileName.endsWith(".apk")) {
				String curPkgName = null;
				PackageManager pm = context.getPackageManager();
				PackageInfo info = pm.getPackageArchiveInfo(
						f.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
				if (info != null) {
					ApplicationInfo appInfo = info.applicationInfo;
					if (appInfo != null) {
						curPkgName = appInfo.packageName;
					}
				}
				if (curPkgName == null || packageName.equals(curPkgName)) {
					downloadItem = new DownloadItem();
					downloadItem.fileName = fileName;
					downloadItem.totalBytes = f.length();
					downloadItem.filePath = f.getAbsolutePath();
					downloadItem.progress = 100;
					downloadItem.createTime = f.lastModified();
					downloadItem.url = curPkgName;
					downloadItem.taskId = TaskInfo
							.computeHash(TextUtils.isEmpty(downloadItem.url) ? fileName
									: downloadItem.url);
					break;
				}
			}
		}
		return downloadItem;
	}

	/**
	 * On the first call, or when fromDisk is true, reloads and sorts the list; otherwise it reuses
	 * the cache. If loading fails, an empty list is cached and no progress is looked up. A later
	 * call with false then keeps returning that empty list until a call with true.
	 */
	public ArrayList<DownloadItem> queryItems(boolean fromDisk) {
		boolean loadFailed = false;
		if (cachedDownloads == null || fromDisk) {
			cachedDownloads = loadDownloads(this);
			if (cachedDownloads == null) {
				cachedDownloads = new ArrayList<DownloadItem>();
				loadFailed = true;
			}
			// Sorting is skipped for zero or one item, since there is nothing to order.
			if (cachedDownloads.size() > 1) {
				Collections.sort(cachedDownloads,
						new DownloadTimeComparator(this, null));
			}
		}
		if (!loadFailed) {
			for (int i = 0; i < cachedDownloads.size(); ++i) {
				DownloadItem itemInfo = cachedDownloads.get(i);
				// Items without an id are skipped. A failed lookup is only printed, and that item
				// keeps its earlier progress.
				if (itemInfo.taskId != null) {
					try {
						DownloadTask2 curTask = manager.getDownload(itemInfo.taskId);
						if (curTask != null) {
							itemInfo.progress = curTask.getProgress();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return cachedDownloads;
	}
}
